/*
 * Shows a patient search screen: the user types a keyword, presses the keyboard's search action,
 * and the matches are loaded through PatientListVM and shown in a PatientGListAdapter list. The
 * page state (all patients or followed ones) comes from the starting intent and picks which list
 * is searched. The view model must exist before any search, so initState runs inside initViews
 * before the search listener is attached. Tapping a row opens the record's detail only for patient
 * rows.
 */
package pacs.app.hhmedic.com.patient

import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo

import butterknife.BindView

import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.xw.repo.XEditText

import pacs.app.hhmedic.com.R
import pacs.app.hhmedic.com.patient.adapter.PatientGListAdapter
import pacs.app.hhmedic.com.patient.data.PatientPageState
import pacs.app.hhmedic.com.patient.entity.PatientListItem
import pacs.app.hhmedic.com.patient.viewModel.PatientListDC
import pacs.app.hhmedic.com.patient.viewModel.PatientListVM
import pacs.app.hhmedic.com.uikit.HHRecyclerAct

class PatientSearchAct : HHRecyclerAct<PatientGListAdapter, PatientListDC>() {
    @BindView(R.id.search)
    lateinit var mSearch: XEditText
    /**
     * Stays ALL unless the intent asks for FOLLOW; search passes true to loadData only for ALL.
     */
    var state = PatientPageState.ALL
    private var mVM: PatientListVM? = null

    override fun getLayoutId(): Int  = R.layout.activity_patient_medic_search_layout

    override fun initViews() {
        super.initViews()
        initState()
        // Pull-to-refresh is off, so the list changes only through search.
        mSwipeRefreshLayout.isEnabled = false
        // The listener returns true for every action, so the text field consumes all editor
        // actions, not just search.
        mSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                QMUIKeyboardHelper.hideKeyboard(v)
                search(mSearch.text.toString())
            }
            true
        }
    }

    /**
     * Must run before search, because search does nothing while mVM is null.
     */
    private fun initState() {
        // Only the follow state is taken from the intent; anything else keeps ALL
        val pageState = intent.getIntExtra("pageState", PatientPageState.ALL.value)
        if (pageState == PatientPageState.FOLLOW.value) {
            state = PatientPageState.FOLLOW
        }
        mVM = PatientListVM(this)
    }

    override fun createDataController(): PatientListDC {
        return PatientListDC(this)
    }

    override fun onRefresh() {

    }

    /**
     * The keyword is trimmed and null stays null, so "  Li " is sent as "Li". The first result
     * builds and binds a new adapter; later results replace that adapter's data and scroll back to
     * the top. On failure only the loading view is hidden and the list keeps its old rows.
     */
    fun search(keyword: String? = null) {
        showLoading()
        mVM?.let{
            it.loadData(state == PatientPageState.ALL,keyword?.trim()) {
                success ->
                hideLoading()
                if (success) {
                    mVM?.mList?.let{
                        if (isAdapterEmpty()) {
                            val adapter = PatientGListAdapter()
                            adapter.setNewInstance(it)
                            bindAdapter(adapter)
                        } else {
                            mRecyclerView.scrollToPosition(0)
                            adapter.setNewInstance(it)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only type 2 rows, the patient rows from PatientItemProvider, open MedicDetailAct; type 1
     * section rows do nothing. The empty-id fallback is never used, since a null patient stops
     * before the call.
     */
    override fun onItemClick(position: Int) {
        val patient = mVM?.data(position)
        val medicId = patient?.id ?: ""
        if (patient != null && patient.itemType == PatientListItem.PATIENT) {
            MedicDetailAct.detail(this,medicId)
        }
    }

    companion object {
        /**
         * pageState is expected to be a PatientPageState value, for example 1 for FOLLOW.
         */
        fun startSearch(context: Context,pageState: Int) {
            val starter = Intent(context, PatientSearchAct::class.java)
            starter.putExtra("pageState",pageState)
            context.startActivity(starter)
        }
    }
}
