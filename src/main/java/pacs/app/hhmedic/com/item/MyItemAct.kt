/*
 * Lists item orders in a recycler screen. MyItemDC fetches the data on refresh; bindList turns its
 * ItemOrderList into MyItemInfo rows or an empty message, and onItemClick opens the order detail for
 * a chosen position.
 */
package pacs.app.hhmedic.com.item

import android.content.Context
import android.content.Intent

import pacs.app.hhmedic.com.conslulation.HHConsultationRoute
import pacs.app.hhmedic.com.item.adapter.MyItemAdapter
import pacs.app.hhmedic.com.item.adapter.MyItemInfo
import pacs.app.hhmedic.com.uikit.HHRecyclerAct

class MyItemAct : HHRecyclerAct<MyItemAdapter, MyItemDC>() {

    companion object {
        fun start(context: Context?) {
            context?.let {
                val intent = Intent(it, MyItemAct::class.java)
                it.startActivity(intent)
            }
        }
    }

    private fun bindList() {
        stopRefreshing()
        // Null data ends in the empty view.
        val data = dataController.mData?.list

        if (data == null || data.isEmpty()) {
            showEmptyView("暂无数据")
        } else {
            val list: MutableList<MyItemInfo> = data.map { MyItemInfo.create(it) }.toMutableList()
            bindAdapter(MyItemAdapter(list))
        }
    }

    override fun createDataController() = MyItemDC(this)

    override fun onRefresh() {
        // On failure the loader's message becomes the empty-view text.
        dataController.loadData { success, message ->
            if (success) {
                bindList()
            } else {
                showEmptyView(message)
            }
        }
    }

    override fun initData() {
        super.initData()
        refreshData()
    }

    override fun onItemClick(position: Int) {
        // Unlike bindList this does not check mData, so it must already be loaded; an
        // out-of-range position or a null orderId opens nothing.
        val data = dataController.mData.list?.getOrNull(position)
        data?.orderId?.let { orderId ->
            openOrderDetail(orderId)
        }
    }

    private fun openOrderDetail(orderId: String) {
        HHConsultationRoute.forward2ItemDataDetail(this, orderId, "normal")
    }
}
