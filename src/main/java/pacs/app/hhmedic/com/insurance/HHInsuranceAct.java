/*
 * Hosts the insurance form. It binds the layout to an InsuranceVM built from the launching intent
 * and registers itself as the model's OnNext. When the model calls next, it opens consultation
 * payment for the order with request code 100. A RESULT_OK from that payment is passed back to
 * this screen's caller and the screen closes. The stored order is cleared only when the screen
 * closes, since a recreated screen builds its model from it again.
 */
package pacs.app.hhmedic.com.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.databinding.ActivityInsuranceLayoutBinding;
import pacs.app.hhmedic.com.uikit.HHBindActivity;
import pacs.app.hhmedic.com.uikit.HHUIViewModel;

public class HHInsuranceAct extends HHBindActivity implements HHUIViewModel.OnNext {

    private InsuranceVM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans instead of resizing, and the keyboard stays hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ActivityInsuranceLayoutBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_insurance_layout);
        viewModel = new InsuranceVM(this, getIntent());
        // Must be set before any submit, because the model's submit and save paths call
        // mOnNext.next directly.
        viewModel.mOnNext = this;
        binding.setViewModel(viewModel);

        setupToolbar(binding.toolbar);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) HHSharedPreferences.putString("hh_order_model", "");
        super.onDestroy();
    }

    public void next() {
        HHConsultationRoute.pay(this, viewModel.orderId,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match, so results from other children are
        // ignored.
        if(resultCode == RESULT_OK && requestCode == 100){
            setResult(RESULT_OK);
            finish();
        }
    }
}
