/*
 * Creates its data controller in initData and asks it for the immuno list, showing the failure
 * message as a toast when the request fails.
 */
package pacs.app.hhmedic.com.conslulation.immuno;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.immuno.data.HHAddImmDC;
import pacs.app.hhmedic.com.uikit.HHActivity;

public class HHAddImmAct extends HHActivity {

    private HHAddImmDC dataController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhadd_imm;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        super.initData();
        dataController = new HHAddImmDC(this);
        dataController.getImmList((result, msg) -> onImmListResult(result, msg));
    }

    private void onImmListResult(boolean result, String msg) {
        if (result) {

        } else {
            showToast(msg);
        }
    }
}
