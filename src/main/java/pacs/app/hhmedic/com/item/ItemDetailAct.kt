/*
 * Shows one project's detail. forDetail starts it with a Long "id" extra; onCreate binds the
 * layout, prepares the toolbar and a horizontal expertList, gives the id to ItemDetailVM and
 * starts loading. On success status shows content and expertList takes the view model's
 * expertAdapter, and expertLayout is hidden when that adapter is null or empty.
 */
package pacs.app.hhmedic.com.item

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute
import pacs.app.hhmedic.com.databinding.ActivityItemDetailLayoutBinding
import pacs.app.hhmedic.com.item.vm.ItemDetailVM
import pacs.app.hhmedic.com.uikit.HHBindActivity

class ItemDetailAct : HHBindActivity() {

    private var binding: ActivityItemDetailLayoutBinding? = null

    companion object {
        /**
         * The key "id" must match the one read in onCreate.
         */
        fun forDetail(context: Context, id: Long) {
            val intent = Intent(context, ItemDetailAct::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private fun initViews() {
        // 设置工具栏
        binding?.toolbarLayout?.toolbar?.let { toolbar ->
            setupToolbar(toolbar)
        }

        val linearLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding?.expertList?.layoutManager = linearLayoutManager
    }

    private fun loadDetail() {
        binding?.status?.setLoadingColor()
        binding?.status?.showLoading()
        // A false result shows the error state, whose tap loads again.
        binding?.viewModel?.loadData { loaded ->
            if (loaded) {
                binding?.status?.showContent()
                binding?.expertList?.adapter = binding?.viewModel?.expertAdapter

                // 没有专家时隐藏专家区域
                if (binding?.expertList?.adapter == null || binding?.expertList?.adapter?.itemCount == 0) {
                    binding?.expertLayout?.visibility = View.GONE
                }
            } else {
                binding?.status?.showError(R.drawable.hh_loading_error, getString(R.string.hh_load_fail)) { loadDetail() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_item_detail_layout
        )

        initViews()

        val projectId = intent.getLongExtra("id", 0L)
        // Set before loadDetail, whose safe calls would otherwise find no view model and load
        // nothing.
        binding?.viewModel = ItemDetailVM(this, projectId)

        loadDetail()

        // An absent id reads as 0; loading has already started by the time backMain is called.
        if (projectId.toInt() == 0) {
            HHConsultationRoute.backMain(this)
        }
    }
}
