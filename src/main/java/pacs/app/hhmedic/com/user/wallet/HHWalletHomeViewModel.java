/*
 * Backs the wallet home screen through data binding: updateInfo copies a HHWalletHomeInfo into
 * observable fields the layout shows, and the click listeners and canWithdraw read the same stored
 * walletInfo to decide which dialog, browser page or activity to open. The certification and card
 * checks all branch on walletInfo.loginInfo, and every path that asks the user to certify ends in
 * startCerAct, which launches HHWalletCerAct for a result. The held Activity supplies strings,
 * dialogs and activity launches, so the view model must not outlive it.
 */
package pacs.app.hhmedic.com.user.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.config.HHConfig;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import java.util.Calendar;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.user.wallet.data.model.CashProtocol;
import pacs.app.hhmedic.com.user.wallet.data.model.HHBankInfo;
import pacs.app.hhmedic.com.user.wallet.data.model.HHWalletHomeInfo;

public class HHWalletHomeViewModel extends BaseObservable {

    /**
     * Set from info.protocolInfo on each updateInfo; onProtocolClick reads its title and content,
     * so it has to be non-null by the time that click happens.
     */
    public CashProtocol protocol;

    private Activity activity;
    private HHWalletHomeInfo walletInfo;
    /**
     * The current year is read once when the class loads, so both history base addresses keep that
     * year for the whole process; buildHistoryUrl adds the doctor id after it.
     */
    private static final String prodHistoryUrl = "https://wx.hh-medic.com/wechat_order/dist/index.html#/ihistory/" + Calendar.getInstance().get(Calendar.YEAR) + "/";
    private static final String testHistoryUrl = "https://test.hh-medic.com/wechat_order/dist/index.html#/ihistory/" + Calendar.getInstance().get(Calendar.YEAR) + "/";
    public ObservableField allMoney = new ObservableField();
    public ObservableField canTakeText = new ObservableField();
    public ObservableField scoreText = new ObservableField();
    public ObservableBoolean hasScoreUrl = new ObservableBoolean();
    public ObservableBoolean notice = new ObservableBoolean();

    HHWalletHomeViewModel(Activity context, HHWalletHomeInfo info){
        notice.set(false);
        this.activity = context;
        updateInfo(info);
    }

    /**
     * Replaces the stored info and refreshes the bound fields; scoreText is set only when
     * scoreBalance is non-empty, so an empty balance leaves whatever text was shown before.
     */
    void updateInfo(HHWalletHomeInfo info) {
        walletInfo = info;
        allMoney.set(String.valueOf(info.account.allMoneyWithPrepbalance));
        canTakeText.set(activity.getString(R.string.hh_wallet_can_take, info.account.settlingbalance));
        if (!TextUtils.isEmpty(walletInfo.scoreBalance)) {
            scoreText.set(activity.getString(R.string.hh_wallet_point_info, info.scoreBalance));
        }
        hasScoreUrl.set(!TextUtils.isEmpty(info.scoreURL));
        protocol = info.protocolInfo;
    }

    /**
     * @brief 点击去认证
     */
    public View.OnClickListener onCertClick = (v)->{
        // Passes false, so certification opens in its full form rather than card-only.
        startCerAct(false);
    };


    public View.OnClickListener onScoreClick;

    /**
     * @brief 点击收益详情
     */
    public View.OnClickListener onIncomeFaqClick = (v)->{
        HHBrowser.web(activity, HHNetFetch.hosted("https://sec.hh-medic.com/faq/npacs.html#income"));
    };

    /**
     * @brief 点击卡号检测
     */
    public View.OnClickListener onCardCheckClick = (v)->{
        checkCardStatus();
    };

    /**
     * @brief 点击进入协议
     */
    public View.OnClickListener onProtocolClick = (v)->{
        HHBrowser.webContent(activity, protocol.getTitle(), protocol.getContent());
    };

    /**
     * The login info travels under "cer" and isCard under "onlyCard"; request code 100 is the
     * value the hosting activity's result handler has to match.
     */
    private void startCerAct(boolean isCard){
        Intent intent = new Intent(activity, HHWalletCerAct.class);
        intent.putExtra("cer", walletInfo.loginInfo);
        intent.putExtra("onlyCard", isCard);
        activity.startActivityForResult(intent, 100);
    }

    private void checkCardStatus() {
        // Without login info nothing happens. The three card states are tested independently: a
        // passed card opens the score page directly, a failed card offers re-adding the card or
        // going on to the score page, and a pending card shows a notice whose button also goes on
        // to the score page.
        if (null == walletInfo || null == walletInfo.loginInfo) return;
        if (walletInfo.loginInfo.passCard()) {
            HHBrowser.web(activity, walletInfo.scoreURL);
        }
        if (walletInfo.loginInfo.failCard()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.hh_alert_tips)
                    .setMessage(R.string.hh_store_card_fail)
                    .setPositiveButton(R.string.hh_store_add_card, (dialog, which) -> {
                        startCerAct(true);
                    })
                    .setNegativeButton(R.string.hh_store_go, (dialog, which) -> {
                        HHBrowser.web(activity, walletInfo.scoreURL);
                    }).show();
        }
        if (walletInfo.loginInfo.ceringCard()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.hh_alert_tips)
                    .setMessage(R.string.hh_store_card_ing)
                    .setNegativeButton(R.string.hh_i_known, (dialog, which) -> {
                        HHBrowser.web(activity, walletInfo.scoreURL);
                    }).show();
        }
    }

    private boolean isCerPassed(){
        if (hasLoginInfo())
            return walletInfo.loginInfo.passCer();
        return false;
    }

    private boolean isCerFailed(){
        if (hasLoginInfo())
            return walletInfo.loginInfo.cerFail();
        return false;
    }


    /**
     * Picks the test or production base by HHConfig.isTest, then appends the current doctor's id
     * and a millisecond timestamp as the random query value, so two calls at different moments
     * give different addresses.
     */
    static String buildHistoryUrl(Context context) {
        String url = HHConfig.isTest() ? testHistoryUrl : prodHistoryUrl;
        return url + HHAccount.getInstance(context).getmDoctorInfo().doctorid + "?random=" + System.currentTimeMillis();
    }

    /**
     * Hands the settling balance as the withdrawable amount, plus the chosen bank, to
     * HHCashConfirmAct under request code 101.
     */
    void startCashConfirm(HHBankInfo bankInfo) {
        Intent intent = new Intent(activity, HHCashConfirmAct.class);
        intent.putExtra("money", walletInfo.account.settlingbalance);
        intent.putExtra("bank", bankInfo);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Without the wallet's login info it returns false at once. Otherwise checks run in order, and
     * the first one that fails shows its own dialog. The card id must be
     * exactly 15 or 18 characters, so a null, empty or 16-character id shows the missing-id dialog
     * and returns false. Next, certification must have passed and both cardurl and cardurl1 must
     * be set; only that case returns true. A failed certification offers to recertify, and any
     * other state shows walletInfo.tips.
     */
    boolean canWithdraw(){
        if (!hasLoginInfo()) return false;
        if (walletInfo.loginInfo.cardId == null || walletInfo.loginInfo.cardId.isEmpty() ||
                (walletInfo.loginInfo.cardId.length() != 15 && walletInfo.loginInfo.cardId.length() != 18)) {
            showNullCardIdDialog();
            return false;
        }
        if (!hasWalletInfo()) return false;
        if (isCerPassed()) {
            if (TextUtils.isEmpty(walletInfo.loginInfo.cardurl)
                    || TextUtils.isEmpty(walletInfo.loginInfo.cardurl1)){
                showNoIdCardPicDialog();
                return false;
            }
            return true;
        } else if (isCerFailed()) {
            showCertTipsDialog();
        } else {
            showTipsDialog();
        }
        return false;
    }

    private boolean hasWalletInfo(){
        return null != walletInfo;
    }

    private boolean hasLoginInfo(){
        return hasWalletInfo() && walletInfo.loginInfo != null;
    }

    /**
     * Shows the tips text from walletInfo with a button that only dismisses.
     */
    private void showTipsDialog(){
        new AlertDialog.Builder(activity)
                .setTitle(R.string.hh_alert_tips)
                .setMessage(walletInfo.tips)
                .setNegativeButton(R.string.hh_i_known, null)
                .show();
    }

    /**
     * Shows the same tips text as showTipsDialog, but its positive button reopens certification.
     */
    private void showCertTipsDialog(){
        new AlertDialog.Builder(activity)
                .setTitle(R.string.hh_alert_tips)
                .setMessage(walletInfo.tips)
                .setPositiveButton(R.string.hh_wallet_alert_cer, (dialog, which) -> onCertConfirm(dialog, which))
                .setNegativeButton(R.string.hh_cancel, null)
                .show();
    }

    private void onCertConfirm(DialogInterface dialog, int which) {
        startCerAct(false);
    }

    /**
     * Shown when certification passed but an id-card image address is empty; confirming reopens
     * certification so the pictures can be supplied.
     */
    private void showNoIdCardPicDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.hh_alert_tips)
                .setMessage(activity.getString(R.string.hh_auth_error_no_id_card_pic))
                .setPositiveButton(R.string.hh_auth_to_complete_info, (dialog, which) -> onNoIdPicConfirm(dialog, which))
                .setNegativeButton(R.string.hh_cancel, null)
                .show();
    }

    private void onNoIdPicConfirm(DialogInterface dialog, int which) {
        startCerAct(false);
    }

    /**
     * Shown when the card id is missing or has the wrong length; confirming opens certification to
     * enter it.
     */
    private void showNullCardIdDialog(){
        new AlertDialog.Builder(activity)
                .setTitle(R.string.hh_alert_tips)
                .setMessage(activity.getString(R.string.hh_null_card_id))
                .setPositiveButton(R.string.hh_wallet_alert_cer, (dialog, which) -> onNullCardConfirm(dialog, which))
                .setNegativeButton(R.string.hh_cancel, null)
                .show();
    }

    private void onNullCardConfirm(DialogInterface dialog, int which) {
        startCerAct(false);
    }
}
