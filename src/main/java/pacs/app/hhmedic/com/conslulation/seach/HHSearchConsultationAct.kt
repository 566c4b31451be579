/*
 * Shows a list of consultations passed in through the intent and filters it locally as the user
 * types. initData puts the "model" extra into the data controller and runs an empty search. Each
 * later text change searches again and either binds a new adapter or swaps the items of the
 * current one. Tapping a row fetches a draft's detail and opens it for editing, while other rows
 * go straight to the detail screen; touching the screen or pressing done hides the keyboard.
 */
package pacs.app.hhmedic.com.conslulation.seach

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import butterknife.BindView
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.xw.repo.XEditText
import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute
import pacs.app.hhmedic.com.conslulation.dataController.HHConsulationDetailController
import pacs.app.hhmedic.com.conslulation.model.HHConsulationListModel
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsListViewModel
import pacs.app.hhmedic.com.uikit.HHCommonUI
import pacs.app.hhmedic.com.uikit.HHRecyclerAct

class HHSearchConsultationAct : HHRecyclerAct<HHSearchConsultationAdapter, HHSearchConsultationDC>() {
    @BindView(R.id.search)
    lateinit var mSearch: XEditText

    override fun initViews() {
        super.initViews()
        setupList()
        setupSearchInput()
    }

    private fun setupList() {
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this))
        // Pull-to-refresh is switched off, matching the empty onRefresh: rows only ever come from
        // filtering the data passed in.
        mSwipeRefreshLayout.isEnabled = false
    }

    private fun setupSearchInput() {
        mSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Searches on every change with the whole current text, not just the changed part,
                // so deleting characters widens the results again.
                search(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Returning true consumes every editor action, not only done, so the IME's own handling
        // never runs for this field.
        mSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                QMUIKeyboardHelper.hideKeyboard(v)
            }
            true
        }
    }

    override fun showDetail(index: Int) {
        // A row with a null viewModel is ignored rather than opened.
        val item = data[index].data as HHConsListViewModel? ?: return
        // Drafts need their full order before they can be edited, so they take a network round
        // trip; other rows route directly using their detailType.
        if (item.isDraft) {
            openDraft(item.orderId)
            return
        }
        HHConsultationRoute.forward2Detail(this, item.orderId, item.detailParam, false)
    }

    /**
     * The loading indicator stays up until the callback. Inside apply, mData is the controller's
     * own field, whose order is handed to the edit screen; on failure the returned message is
     * toasted.
     */
    private fun openDraft(orderId: String) {
        showLoading()
        HHConsulationDetailController(orderId, this).apply {
            requestDetail { success, msg ->
                hideLoading()
                if (success) {
                    HHConsultationRoute.forwardEditConsultation(this@HHSearchConsultationAct,
                            mData.order)
                } else {
                    showToast(msg)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_consultation_search
    }

    override fun initData() {
        super.initData()
        // The nullable cast leaves mData null when the extra is absent instead of throwing.
        data.mData = intent.getSerializableExtra("model") as HHConsulationListModel?
        search()
    }

    override fun onRefresh() {

    }

    /**
     * On ACTION_DOWN anywhere, the keyboard closes if the search field has focus; the event is
     * still dispatched normally, so the tap reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus === mSearch) {
                QMUIKeyboardHelper.hideKeyboard(currentFocus)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The empty default is what initData uses to show the first list. When isEmpty is true a new
     * adapter is bound, otherwise the existing adapter gets the new list.
     */
    fun search(keyword: String = "") {
        val list = data.search(keyword)
        if (isAdapterEmpty) {
            bindAdapter(HHSearchConsultationAdapter(list))
        } else {
            adapter.setNewInstance(list)
        }
    }

    override fun createDataController(): HHSearchConsultationDC {
        return HHSearchConsultationDC(this)
    }
}
