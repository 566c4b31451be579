/*
 * A list page for one ModuleType, read from the "type" argument set by create. onRefresh asks
 * FindHomeVM to load that type. onLoadResult stops the refresh, then either builds the adapter or
 * shows the error. The adapter comes from the view model with a footer that depends on the type:
 * WLD gets a rounded footer that opens the create dialog, and other types get a plain one. Item
 * taps go to the entity's doClick.
 */
package pacs.app.hhmedic.com.find

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.find.adapter.FindHomeAdapter
import pacs.app.hhmedic.com.find.data.ModuleType
import pacs.app.hhmedic.com.find.entity.FindItemEntity
import pacs.app.hhmedic.com.find.vm.FindHomeVM
import pacs.app.hhmedic.com.find.widget.BusinessDialog
import pacs.app.hhmedic.com.uikit.HHRecyclerFragment

class FindListFragment : HHRecyclerFragment<FindHomeAdapter>() {
    /**
     * Null until onCreate, and stays null if the argument is missing. Loading and adapter creation
     * then fall back to WLD, but the footer check compares the raw value, so a null type gets the
     * plain footer.
     */
    private var moduleType: ModuleType? = null

    companion object {
        fun create(type: ModuleType): FindListFragment {
            return FindListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            moduleType = getSerializable("type") as? ModuleType
        }
    }

    override fun initData() {
        super.initData()
        refreshData()
    }

    private fun initAdapter() {
        // Nothing is bound if the fragment has lost its context by the time the load finishes.
        if (context == null) return
        val adapter = viewModel.createAdapter(moduleType ?: ModuleType.WLD)
        if (moduleType == ModuleType.WLD) {
            val footerView = LayoutInflater.from(context).inflate(R.layout.hh_find_home_wld_add_layout,
                    mRecyclerView.parent as? ViewGroup, false)
            footerView.findViewById<QMUILinearLayout>(R.id.footer_layout).apply {
                // Rounds the footer's corners to 6dp.
                radius = QMUIDisplayHelper.dp2px(this@FindListFragment.context, 6)
                setOnClickListener {
                    showCreateDialog()
                }
            }
            adapter.addFooterView(footerView)
        } else {
            val footerView = LayoutInflater.from(context).inflate(R.layout.hh_find_home_footer_layout,
                    mRecyclerView.parent as? ViewGroup, false)
            adapter.addFooterView(footerView)
        }
        // Each successful load builds a fresh adapter with its own footer, so refreshing does not
        // add extra footers to an old adapter.
        setAdapter(adapter)
    }

    private fun showCreateDialog() {
        // requireContext throws if the fragment is detached.
        BusinessDialog(requireContext())
                .addCreateTitle(requireContext().getString(R.string.hh_find_tab_data))
                .buildBusiness()
                .show()
    }

    /**
     * A null item is ignored.
     */
    override fun onItemClick(position: Int) {
        (adapter?.getItem(position) as FindItemEntity?)?.doClick(context)
    }

    /**
     * Lazy, so it is created on first use with whatever context the fragment has at that moment.
     */
    private val viewModel: FindHomeVM by lazy {
        FindHomeVM(context)
    }

    override fun onRefresh() {
        // Passes onLoadResult as the callback that reports success and an optional message.
        viewModel.loadData(moduleType ?: ModuleType.WLD,
                ::onLoadResult)
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun shouldAddDivider(): Boolean {
        return false
    }

    private fun onLoadResult(success: Boolean, msg: String?) {
        stopRefresh()
        if (success) initAdapter()
        else showError(msg)
    }
}
