/*
 * The wallet page, credentials and withdrawal against the stand-in server.
 */
package pacs.app.hhmedic.com.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pacs.app.hhmedic.com.TestServer.await;
import static pacs.app.hhmedic.com.TestServer.signIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.user.UserTestBase;

/**
 * Tests sign in as one of two doctors. After signIn, the wallet screens load that doctor's wallet,
 * and the tests check both the texts shown and the wallet records the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends UserTestBase {

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The server keeps wallets keyed by the doctor id as a string; this returns the loginInfo
     * object inside that wallet.
     */
    private JsonObject login(String doctorId) {
        return server.object("wallets").getAsJsonObject(doctorId).getAsJsonObject("loginInfo");
    }

    @Test
    public void walletPageThenWithdrawToChosenCard() throws Exception {
        signIn("13800000001");
        HHWalletHomeAct home = Robolectric.buildActivity(HHWalletHomeAct.class).setup().get();
        // The text checks below wait until the load has set viewModel.
        await(() -> home.viewModel != null);
        assertEquals("1280.5", text(home, R.id.wallet_all_money));
        // The total is shown as the server's number, while the withdrawable amount gets two
        // decimals and a label.
        assertEquals("可提现：800.00元", text(home, R.id.wallet_can_take));
        tap(home.findViewById(R.id.wallet_income_faq)); // 收益说明, on the server that hh.host names
        String faq = shadowOf(home).getNextStartedActivity().getStringExtra("web_url");
        // The FAQ URL must start with the hh.host system property plus the income anchor, and
        // fetching it must return a page that contains the heading text.
        assertTrue(faq, faq.startsWith(System.getProperty("hh.host") + "/faq/npacs.html#income"));
        assertTrue(new String(new java.net.URL(faq).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("收益说明"));
        tap(home.findViewById(R.id.wallet_withdraw));
        Intent cash = shadowOf(home).getNextStartedActivity();
        assertEquals(HHCashConfirmAct.class.getName(), cash.getComponent().getClassName());

        // The confirm screen is built from the exact intent the wallet started, so the amount and
        // bank line it shows come through that start.
        HHCashConfirmAct confirm = Robolectric.buildActivity(HHCashConfirmAct.class, cash).setup().get();
        assertEquals("提现金额：800.00元", text(confirm, R.id.money));
        assertEquals("招商银行 (5678)", text(confirm, R.id.bank_info));
        tap(confirm.findViewById(R.id.confirm));
        await(() -> server.array("withdrawals").size() > 0);
        // The record holds the full withdrawable amount, 800.0, and the card number whose last
        // four digits the confirm screen showed as 5678.
        JsonObject rec = server.array("withdrawals").get(0).getAsJsonObject();
        assertEquals(800.0, rec.get("money").getAsDouble(), 0.001);
        assertEquals("6225880012345678", rec.get("cardNo").getAsString());
        await(() -> false);
        // The success screen is started only after the withdrawal reply arrives.
        Intent success = shadowOf(confirm).getNextStartedActivity();
        assertEquals(HHCashSuccessAct.class.getName(), success.getComponent().getClassName());
        HHCashSuccessAct done = Robolectric.buildActivity(HHCashSuccessAct.class, success).setup().get();
        tap(done.findViewById(R.id.success));
        // Results are passed back by hand up the chain. The success screen's result goes to
        // confirm, which finishes; confirm's result then goes to the wallet, which reloads and
        // shows 0.00 withdrawable.
        shadowOf(confirm).receiveResult(success, shadowOf(done).getResultCode(), null);
        assertTrue(confirm.isFinishing());
        shadowOf(home).receiveResult(cash, shadowOf(confirm).getResultCode(), null); // the wallet reloads
        await(() -> "可提现：0.00元".equals(text(home, R.id.wallet_can_take)));
        assertEquals("可提现：0.00元", text(home, R.id.wallet_can_take));
    }

    @Test
    public void withdrawGateStopsWithoutCardId() {
        signIn("13800000002");
        HHWalletHomeAct home = Robolectric.buildActivity(HHWalletHomeAct.class).setup().get();
        await(() -> home.viewModel != null);
        assertFalse(home.viewModel.canWithdraw());
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // a wallet without login info: nothing to check, nothing opens
        ((pacs.app.hhmedic.com.user.wallet.data.model.HHWalletHomeInfo)
                pacs.app.hhmedic.com.TestServer.field(home.viewModel, "walletInfo")).loginInfo = null;
        assertFalse(home.viewModel.canWithdraw());
    }

    @Test
    public void cardIdLengthCheckedThenSaved() {
        signIn("13800000002");
        Intent in = new Intent().putExtra("type", "cardId").putExtra("value", "12345");
        HHCerInputAct act = Robolectric.buildActivity(HHCerInputAct.class, in).setup().get();
        tap(act.findViewById(R.id.save_btn));
        assertEquals(app().getString(R.string.hh_auth_error_add_id_card_number), ShadowToast.getTextOfLatestToast());
        act.mEditText.setText("11010119900101123X");
        tap(act.findViewById(R.id.save_btn));
        await(act::isFinishing);
        assertEquals("11010119900101123X", login("10002").get("cardId").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void bankCardLookedUpAndSaved() {
        signIn("13800000002");
        HHCerInputAct act = Robolectric.buildActivity(HHCerInputAct.class, new Intent().putExtra("type", "bank")).setup().get();
        act.mEditText.setText("62258800");
        tap(act.findViewById(R.id.save_btn));
        await(() -> "银行卡号位数不对".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(act.isFinishing());
        act.mEditText.setText("6225881234567890");
        tap(act.findViewById(R.id.save_btn));
        await(act::isFinishing);
        assertEquals("招商银行", login("10002").get("bankName").getAsString());
        assertEquals("招商银行", shadowOf(act).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void certificationOpensFromWallet() {
        signIn("13800000002");
        HHWalletHomeAct home = Robolectric.buildActivity(HHWalletHomeAct.class).setup().get();
        await(() -> home.viewModel != null);
        tap(home.findViewById(R.id.wallet_cert));
        Intent cer = shadowOf(home).getNextStartedActivity();
        assertEquals(HHWalletCerAct.class.getName(), cer.getComponent().getClassName());
        HHWalletCerAct act = Robolectric.buildActivity(HHWalletCerAct.class, cer).setup().get();
        assertEquals("王专家", text(act, R.id.cer_name));
        tap(act.findViewById(R.id.cer_submit));
        assertEquals(app().getString(R.string.hh_cer_incomplete), ShadowToast.getTextOfLatestToast());
        assertTrue(act.cer != null);
    }
}
