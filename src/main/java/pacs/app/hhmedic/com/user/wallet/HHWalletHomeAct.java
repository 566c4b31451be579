/*
 * The wallet page: loads HHWalletHomeInfo and shows it through HHWalletHomeViewModel (money,
 * withdrawable money, points), whose click listeners serve the rows; withdraw goes through the
 * view model's canWithdraw gate to HHCashConfirmAct with the card on file. Certification (100) or a
 * withdrawal (101) coming back OK loads the page again.
 */
package pacs.app.hhmedic.com.user.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.user.wallet.data.HHWalletHomeDataController;

public class HHWalletHomeAct extends HHActivity {

    /**
     * Created on the first successful load and then reused, so views are bound only once.
     */
    HHWalletHomeViewModel viewModel;
    private HHWalletHomeDataController dataController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhwallet_home;
    }

    @Override
    protected void initViews() {
        setupToolbar(findViewById(R.id.toolbar));
        findViewById(R.id.wallet_withdraw).setOnClickListener(v -> onWithdraw());
    }

    @Override
    protected void initData() {
        super.initData();
        dataController = new HHWalletHomeDataController(this);
        load();
    }

    private void load() {
        showLoading();
        dataController.load((ok, msg) -> {
            hideLoading();
            // On failure the message is shown and whatever is on screen stays as it was.
            if (!ok || dataController.mData == null) {
                showToast(msg);
                return;
            }
            // Later loads call updateInfo, and the changed observable fields update the bound
            // views through their callbacks.
            if (viewModel == null) {
                viewModel = new HHWalletHomeViewModel(this, dataController.mData);
                bindViewModel();
            } else {
                viewModel.updateInfo(dataController.mData);
            }
        });
    }

    private void bindViewModel() {
        bindText(viewModel.allMoney, R.id.wallet_all_money);
        bindText(viewModel.canTakeText, R.id.wallet_can_take);
        bindText(viewModel.scoreText, R.id.wallet_score);
        // The card-check row is shown only while hasScoreUrl is true.
        bindVisible(viewModel.hasScoreUrl, R.id.wallet_card_check);
        // The address is read from dataController.mData at click time, so the latest loaded
        // scoreURL is opened.
        viewModel.onScoreClick = v -> HHBrowser.web(this, dataController.mData.scoreURL);
        findViewById(R.id.wallet_score).setOnClickListener(v -> {
            // A tap on the score opens the page only while a score address exists.
            if (viewModel.hasScoreUrl.get()) viewModel.onScoreClick.onClick(v);
        });
        findViewById(R.id.wallet_cert).setOnClickListener(viewModel.onCertClick);
        findViewById(R.id.wallet_income_faq).setOnClickListener(viewModel.onIncomeFaqClick);
        findViewById(R.id.wallet_card_check).setOnClickListener(viewModel.onCardCheckClick);
        findViewById(R.id.wallet_protocol).setOnClickListener(viewModel.onProtocolClick);
    }

    /**
     * Sets the text at once and again on every change; String.valueOf handles any value type, and
     * null shows "". The callbacks are never removed.
     */
    private void bindText(ObservableField field, int id) {
        TextView view = findViewById(id);
        Runnable update = () -> view.setText(field.get() == null ? "" : String.valueOf(field.get()));
        update.run();
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                update.run();
            }
        });
    }

    private void bindVisible(ObservableBoolean field, int id) {
        View view = findViewById(id);
        view.setVisibility(field.get() ? View.VISIBLE : View.GONE);
        field.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                view.setVisibility(field.get() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void onWithdraw() {
        // Withdraw taps do nothing before the first successful load; canWithdraw decides after
        // that, and the card on file comes from loginInfo.bankInfo().
        if (viewModel != null && viewModel.canWithdraw()) {
            viewModel.startCashConfirm(dataController.mData.loginInfo.bankInfo());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading reuses the existing view model, so the bound views refresh without binding
        // again.
        if ((requestCode == 100 || requestCode == 101) && resultCode == RESULT_OK) {
            load();
        }
    }
}
