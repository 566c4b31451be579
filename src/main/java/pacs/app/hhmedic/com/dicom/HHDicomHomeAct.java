/*
 * Lists DICOM studies in a refreshable recycler and opens a tapped study in an in-app web viewer.
 * The data controller is set up from an orderId extra; when no order is given, it falls back to
 * the logged-in doctor's hospital. Each refresh requests the list, and the result either fills the
 * adapter, replaces its data, or shows an empty or error view.
 */
package pacs.app.hhmedic.com.dicom;

import android.os.Bundle;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.account.HHAccount;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.dicom.adapter.HHDicomListAdapter;
import pacs.app.hhmedic.com.dicom.datacontroller.HHDicomDataController;
import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

public class HHDicomHomeAct extends HHRecyclerAct<HHDicomListAdapter, HHDicomDataController> {

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
    }

    @Override
    protected void onItemClick(int position) {
        // The controller turns the row position into a study id, and DicomViewer builds the page
        // URL from that id.
        long id = dataController.getSelectedId(position);
        HHBrowser.tbsWeb(this, DicomViewer.Companion.viewUrl(id));
    }

    @Override
    protected HHDicomDataController createDataController() {
        dataController = new HHDicomDataController(this);
        String orderID = getIntent().getStringExtra("orderId");
        // hospital stays null when an orderId is given or when there is no doctor info.
        String hospital = null;
        if (TextUtils.isEmpty(orderID)) {
            if (HHAccount.getInstance(this).getmDoctorInfo() != null)
                hospital = HHAccount.getInstance(this).getmDoctorInfo().hospitalid;
        }
        dataController.initParam(orderID, hospital);
        return dataController;
    }

    @Override
    public void onRefresh() {
        loadHomeList();
    }

    private void updateList() {
        // An empty result shows the empty view; the first non-empty result creates the adapter,
        // and later ones only swap its list.
        if(dataController.emptyList()) {
            showEmptyView(getString(R.string.hh_dicom_empty));
            return;
        }
        if(isAdapterEmpty()) {
            bindAdapter(new HHDicomListAdapter(this, dataController.getHomeDicomList()));
            return;
        }
        adapter.setNewInstance(dataController.getHomeDicomList());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshData();
    }

    private void loadHomeList() {
        dataController.requestHomelist((success, msg) -> onHomeListLoaded(success, msg));
    }

    private void onHomeListLoaded(boolean success, String msg) {
        if (success) {
            updateTitle();
        } else {
            showErrorView(msg);
        }
        // Runs on both success and failure, so the refresh spinner always stops.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void updateTitle() {
        updateList();
        setTitle(dataController.getHospitalName());
    }
}
