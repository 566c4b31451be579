/*
 * Lists departments in a recycler and returns the tapped one to the caller under "select_depart".
 * The data lives in HHDepartDC, which is built from the launching intent. If it already has data,
 * the list shows at once; otherwise it is fetched for the "hospital_id" extra while a loading
 * indicator shows. getDepartTitles receives false for preloaded data and true after a fetch.
 */
package pacs.app.hhmedic.com.user;

import android.content.Intent;

import app.galmenix.com.hhsdk.model.HHSubDept;

import com.orhanobut.logger.Logger;

import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;
import pacs.app.hhmedic.com.user.adapter.HHSelectAdapter;
import pacs.app.hhmedic.com.user.data.HHDepartDC;

public class HHDepartsAct extends HHRecyclerAct<HHSelectAdapter, HHDepartDC> {

    private void showDepartTitles(boolean select) {
        bindAdapter(new HHSelectAdapter(dataController.getDepartTitles(select)));
    }

    private void handleDepartsLoaded(boolean ok, String msg){
        hideLoading();
        if(ok){
            showDepartTitles(true);
        }else{
            // A failed fetch shows the message and closes the screen without setting a result.
            showToast(msg);
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
        // Pull-to-refresh is switched off, and onRefresh only logs.
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void onItemClick(int position) {
        HHSubDept dept = dataController.getDept(position);
        Intent data = new Intent();
        // The result is RESULT_OK even when no department exists at the position, in which case it
        // has no extra. The receivers here check the extra for null before using it.
        if(dept !=null){
            data.putExtra("select_depart", dept);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected HHDepartDC createDataController(){
        return new HHDepartDC(this, getIntent());
    }

    @Override
    public void onRefresh() {
        Logger.e("no refresh");
    }

    @Override
    protected void initData(){
        super.initData();
        if(dataController.haveData()){
            showDepartTitles(false);
        }else{
            showLoading();
            String hospital = getIntent().getStringExtra("hospital_id");
            dataController.depart(hospital, (ok, msg) -> {
                handleDepartsLoaded( ok, msg);
            });
        }
    }
}
