/*
 * Shows a department list handed over in the "model" intent extra and passes a successful child
 * result back to its caller. It loads nothing itself: pull-to-refresh is off, the refresh and load
 * hooks are empty and no data controller is made.
 */
package pacs.app.hhmedic.com.expert.list;

import android.content.Intent;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;

import pacs.app.hhmedic.com.expert.list.adapter.HHDepartAdapter;
import pacs.app.hhmedic.com.expert.select.model.HHAllDepartModel;
import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;

public class HHDepartListAct extends HHRecyclerAct<HHDepartAdapter, HHDataController> {
    HHAllDepartModel model;

    @Override
    protected void initViews() {
        super.initViews();
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected HHDataController createDataController() {
        return null;
    }

    @Override
    protected void onItemClick(int position) {

    }

    @Override
    protected void initData() {
        model = (HHAllDepartModel) getIntent().getSerializableExtra("model");
        // Without the extra no adapter is bound and the list stays empty.
        if (model != null) {
            bindAdapter(new HHDepartAdapter(model.deptList));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the requestCode, closes this screen with RESULT_OK as well.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
