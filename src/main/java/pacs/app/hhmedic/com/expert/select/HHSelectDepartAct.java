/*
 * Loads every department through HHDepartDC and shows them in the department view. initData
 * creates the controller, shows progress and calls requestAllDept; the callback hides loading and
 * then either fills the view from the controller's mData or shows the error as a toast. A
 * RESULT_OK from any activity started here is passed back to this screen's caller and the screen
 * closes.
 */
package pacs.app.hhmedic.com.expert.select;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.expert.HHExpertRoute;
import pacs.app.hhmedic.com.expert.list.dataController.HHDepartDC;
import pacs.app.hhmedic.com.expert.list.view.HHDepartDirectView;
import pacs.app.hhmedic.com.expert.select.model.HHDeptModel;
import pacs.app.hhmedic.com.uikit.HHActivity;

public class HHSelectDepartAct extends HHActivity {

    @BindView(R.id.hh_select_view)
    HHDepartDirectView mSelectDepartViw;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    HHDepartDC departController;

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
    }

    /**
     * Reads departController.mData, so it is only meaningful after requestAllDept has reported
     * success; departController is null until initData runs.
     */
    void showDepartments() {
        mSelectDepartViw.setData(departController.mData);
    }

    @OnClick(R.id.hh_select_depart_cancel_btn)
    void doCancel() {
        finish();
    }

    /**
     * Opens the experts of the chosen department for the "P_type" this screen was opened with.
     */
    @OnClick(R.id.hh_select_depart_next_btn)
    void doNextStep() {
        HHDeptModel dept = mSelectDepartViw.getSelectDept();
        if (dept != null) {
            HHExpertRoute.findExpert(this, getIntent().getStringExtra("P_type"), dept);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so a RESULT_OK from any child activity closes this screen
        // without a transition.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishNoAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhselect_depart;
    }

    @Override
    protected void initData() {
        super.initData();
        departController = new HHDepartDC(this);
        showProgress(null);
        // The null first argument goes to requestAllDept unchanged, and the callback only forwards
        // to onRequestResult.
        departController.requestAllDept(null, (success, error) ->{
            onRequestResult(success,error);
        });
    }

    private void onRequestResult(boolean success, String error) {
        hideLoading();
        if(success){
            showDepartments();
        }
        else{
            showToast(error);
        }
    }
}
