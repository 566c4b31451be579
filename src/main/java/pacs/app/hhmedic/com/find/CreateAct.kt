/*
 * Lists the create options from FindCreateDc below an inflated header and opens a BusinessDialog
 * titled with the tapped option.
 */
package pacs.app.hhmedic.com.find

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.find.adapter.CreateAdapter
import pacs.app.hhmedic.com.find.widget.BusinessDialog
import pacs.app.hhmedic.com.uikit.HHRecyclerAct

class CreateAct : HHRecyclerAct<CreateAdapter, FindCreateDc>() {

    companion object {
        fun create(context: Context) {
            context.startActivity(Intent(context, CreateAct::class.java))
        }
    }

    override fun showDetail(position: Int) {
        // getOrNull gives a null title for an out-of-range position instead of throwing.
        BusinessDialog(this).addCreateTitle(data.data.getOrNull(position)?.title)
                .buildBusiness().show()
    }

    override fun createDataController(): FindCreateDc {
        return FindCreateDc(this)
    }

    override fun onRefresh() {
        // Refresh only stops the spinner; nothing is reloaded.
        stopRefreshing()
    }

    override fun initData() {
        super.initData()
        val adapter = CreateAdapter(data.data)
        // Inflated against the recycler's parent for layout params but not attached, because the
        // adapter adds it as a header.
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.hh_find_create_top_layout,
                mRecyclerView.parent as? ViewGroup, false))
        bindAdapter(adapter)
    }
}
