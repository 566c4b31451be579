/*
 * Closes the withdrawal flow: tapping the success button returns RESULT_OK, which the confirm
 * screen takes as its signal to finish too.
 */
package pacs.app.hhmedic.com.user.wallet;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHActivity;

public class HHCashSuccessAct extends HHActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhcash_success;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
    }

    @OnClick(R.id.success)
    protected void onSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
