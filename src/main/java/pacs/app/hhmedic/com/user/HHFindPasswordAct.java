/*
 * Hosts the password-recovery form by binding the layout to an HHFindPasswordViewModel. The view
 * model is given a callback that closes the screen, and the activity calls the view model's
 * onDestory when it is destroyed.
 */
package pacs.app.hhmedic.com.user;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.databinding.ActivityHhfindPasswordBinding;
import pacs.app.hhmedic.com.uikit.HHBindActivity;
import pacs.app.hhmedic.com.user.viewModel.HHFindPasswordViewModel;

public class HHFindPasswordAct extends HHBindActivity {

    private HHFindPasswordViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHhfindPasswordBinding binding = DataBindingUtil.setContentView(HHFindPasswordAct.this, R.layout.activity_hhfind_password);
        setupToolbar(binding.toolbarLayout.toolbar);
        // The view model decides when to close by calling this lambda; the activity has no other
        // path that finishes itself.
        viewModel = new HHFindPasswordViewModel(this,()->finish());
        binding.setViewModel(viewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestory();
    }
}
