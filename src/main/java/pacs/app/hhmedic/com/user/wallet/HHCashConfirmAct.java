/*
 * Shows a withdrawal amount passed in the "money" extra and lets the user choose a bank card
 * before confirming. HHCashDataController holds the shared state: it caches the fetched bank list
 * and the chosen card. Tapping the bank row fetches the list once, reuses it after that, and shows
 * it in a bottom sheet; picking a row stores the choice and shows it. Confirm is refused until a
 * card is chosen. A successful confirm opens HHCashSuccessAct for a result, and an OK reply closes
 * this screen as well.
 */
package pacs.app.hhmedic.com.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.uikit.HHActivity;
import pacs.app.hhmedic.com.user.wallet.data.HHCashDataController;
import pacs.app.hhmedic.com.user.wallet.data.model.HHBankInfo;
import pacs.app.hhmedic.com.user.wallet.data.model.HHBankItem;
import pacs.app.hhmedic.com.utils.HHCommonUtils;

public class HHCashConfirmAct extends HHActivity {
    @BindView(R.id.money)
    TextView mMoneyInfo;
    @BindView(R.id.bank_info)
    TextView mBankInfo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Created in initData, so both click handlers assume that step has already run.
     */
    private HHCashDataController dataController;

    private void showBankInfo(String info) {
        mBankInfo.setText(info);
    }

    /**
     * Kept as a field so every confirm request reuses the same callback into onConfirmResult.
     */
    private final HHDataControllerListener confirmListener = (isSuccess, msg) -> onConfirmResult(isSuccess, msg);

    private void onConfirmResult(boolean isSuccess, String msg) {
        hideLoading();
        if (isSuccess) {
            startSuccessAct();
        } else {
            showToast(msg);
        }
    }

    private void onBankListResult(boolean isSuccess, String msg) {
        hideLoading();
        if (isSuccess) {
            showBankListSheet();
        } else {
            showToast(msg);
        }
    }

    private void onBankItemSelected(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        // Sheet rows are added in bankItems order, so the clicked position is the list index
        // handed to select, whose returned item is then displayed.
        HHBankItem bankItem = dataController.select(position);
        showBankInfo(bankItem.getBankInfo());
    }

    private void showBankListSheet() {
        ArrayList<HHBankItem> bankItems = dataController.bankItems;
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true).setTitle("\u9009\u62e9\u63d0\u73b0\u94f6\u884c\u5361").
                setAddCancelBtn(true).setAllowDrag(true).setNeedRightMark(false)
                .setOnSheetItemClickListener((dialog, itemView, position, tag) ->
                        onBankItemSelected(dialog, itemView, position, tag));
        // Each row is labelled with the card's bank info, one row per cached item and in list
        // order.
        for (HHBankItem item : bankItems) {
            builder.addItem(item.getBankInfo());
        }
        builder.build().show();
    }

    private void startSuccessAct() {
        // Request code 100 is not checked in onActivityResult, so any OK result from any launched
        // screen finishes this one.
        startActivityForResult(new Intent(this, HHCashSuccessAct.class), 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hhcash_confirm;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        // A missing "money" extra falls back to 0, so the label then shows zero.
        float money = getIntent().getFloatExtra("money", 0);
        mMoneyInfo.setText(getString(R.string.hh_wallet_cash_money, money));
        // A prompt fills the bank row until a card is selected from the sheet.
        showBankInfo(getString(R.string.hh_tip_cash_bank_info));
    }

    @Override
    protected void initData() {
        super.initData();
        dataController = new HHCashDataController(this);
        dataController.money = getIntent().getFloatExtra("money", 0);
        dataController.setBank((HHBankInfo) getIntent().getSerializableExtra("bank"));
        if (dataController.selectBank != null) showBankInfo(dataController.selectBank.getBankInfo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The success screen reports OK once the user is done; close this screen too
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.bank_info)
    protected void onClickBank() {
        // Rapid repeated taps are dropped, so a double tap cannot start two fetches.
        if (HHCommonUtils.isFastClick()) return;
        // Once a fetch has filled the list, later taps open the sheet at once; an empty list is
        // fetched again on every tap.
        if (dataController.bankItems.size() > 0) {
            showBankListSheet();
            return;
        }
        showLoading();
        dataController.getBankList((isSuccess, msg) -> onBankListResult(isSuccess, msg));
    }

    @OnClick(R.id.confirm)
    protected void onConfirm() {
        if (HHCommonUtils.isFastClick()) return;
        // With no selected bank in the controller, the request is never sent and an error toast
        // appears instead.
        if (dataController.selectBank == null) {
            showToast(getString(R.string.hh_error_tip_cash_bank_info));
            return;
        }
        showProgress(null);
        dataController.confirm(confirmListener);
    }
}
