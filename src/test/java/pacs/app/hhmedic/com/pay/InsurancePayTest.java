/*
 * Tests run the insurance form and the web pay screen under Robolectric against an in-process
 * server that each test starts fresh and stops afterwards. The insurance() helper stores an order
 * model in shared preferences, builds the form, recreates it, and checks that the stored name
 * reached the name field. submit() clicks the submit button and returns the latest toast. The
 * tests check the order of the field checks, the request code and extras of the started pay
 * screen, the records the server received, and that the stored order is cleared once the form is
 * destroyed.
 */
package pacs.app.hhmedic.com.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;
import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.HHConsulationDetailAct;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.event.HHConsulationEvent;
import pacs.app.hhmedic.com.insurance.HHInsuranceAct;

@RunWith(RobolectricTestRunner.class)
public class InsurancePayTest {
    /**
     * Set before each test; the tests read it through array(name) to see what the screens posted,
     * and it is handed back to TestServer.stop.
     */
    private HHServer server;

    @Before
    public void setUp() {
        // Runs before every test, so no test sees records that another test posted.
        server = TestServer.start("13800000001");
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when a test fails, so the server is stopped either way.
        TestServer.stop(server);
    }

    /**
     * Kept so a test can destroy the form after paying; insurance() reassigns it on each call.
     */
    private org.robolectric.android.controller.ActivityController<HHInsuranceAct> screen;

    private HHInsuranceAct insurance() {
        // The order model has to be stored before the activity is built, because the name check at
        // the end of this helper expects the form to read it.
        HHSharedPreferences.putString("hh_order_model",
                "{\"orderid\":\"O5001\",\"feidaoName\":\"孙小明\",\"patient\":{\"patientphone\":\"13700000001\"}}");
        screen = org.robolectric.Robolectric.buildActivity(HHInsuranceAct.class, TestServer.intent(HHInsuranceAct.class)).setup();
        // recreate replaces the activity instance, so get() must be called after it; an instance
        // taken earlier would be the destroyed one.
        screen.recreate(); // a rotation reads the stored order again
        HHInsuranceAct act = screen.get();
        assertEquals("孙小明", ((EditText) act.findViewById(R.id.name_input)).getText().toString());
        return act;
    }

    /**
     * If a click shows no toast, the returned text is whatever toast came before, so callers
     * compare it only where a new toast is expected.
     */
    private static String submit(Activity act) {
        act.findViewById(R.id.submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void insuranceRefusesEachMissingFieldThenPays() {
        HHInsuranceAct act = insurance();
        // The agreement box is still unticked, so this check fires before any field is looked at.
        assertEquals(act.getString(R.string.hh_insurance_notify_check), submit(act));
        // Ticking the box once is enough; the later submits all get past this check.
        act.findViewById(R.id.agree_box).performClick();
        ((EditText) act.findViewById(R.id.name_input)).setText("");
        assertEquals(act.getString(R.string.hh_insurance_empty_name), submit(act));
        ((EditText) act.findViewById(R.id.name_input)).setText("孙小明");
        assertEquals(act.getString(R.string.hh_insurance_empty_cardid), submit(act));
        ((EditText) act.findViewById(R.id.card_id_input)).setText("110101199001011234");
        assertEquals(act.getString(R.string.hh_insurance_empty_date), submit(act));
        ((TextView) act.findViewById(R.id.date_text)).getText();
        // The date can only be set through the picker. Confirming the dialog with its default date
        // fills the date text, and await holds until that text is non-empty.
        act.findViewById(R.id.date_text).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> ((TextView) act.findViewById(R.id.date_text)).getText().length() > 0);
        ((EditText) act.findViewById(R.id.phone_input)).setText("");
        assertEquals(act.getString(R.string.hh_insurance_empty_phone), submit(act));
        ((EditText) act.findViewById(R.id.phone_input)).setText("13700000001");
        // Every check now passes. The toast is ignored, because this submit posts the insurance
        // record and starts the pay screen for a result.
        submit(act);
        ShadowActivity shadow = shadowOf(act);
        // The pay screen is started only after the insurance request is answered, so the test
        // waits for the start to be recorded.
        TestServer.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        // Request code 100 and the order id from the stored model are what the form and the pay
        // screen agree on when the result comes back.
        assertEquals(100, pay.requestCode);
        assertEquals(HHWebPayAct.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("O5001", pay.intent.getStringExtra("orderId"));
        // Exactly one insurance record reached the server, and it holds the card id typed above.
        assertEquals(1, server.array("insurances").size());
        assertEquals("110101199001011234", server.array("insurances").get(0).getAsJsonObject().get("patientCardId").getAsString());
        // RESULT_OK for the pay request, followed by destroying the form, must leave the stored
        // order model as an empty string.
        shadow.receiveResult(pay.intent, Activity.RESULT_OK, null);
        screen.destroy();
        assertEquals("", HHSharedPreferences.getValue("hh_order_model"));
    }

    /**
     * Paying a consultation order opens the insurance form with request code 21. After both
     * protocol links are opened and insurance is declined, submit goes straight to payment, and
     * the server gets no insurance record.
     */
    @Test
    public void feidaoOrderAsksForInsuranceThenPaysWhenDeclined() {
        HHConsulationDetailAct detail = TestServer.open(HHConsulationDetailAct.class, new Intent().putExtra("orderId", "C1020"));
        // viewModel is read by reflection; the Pay event is posted only after it has been set.
        TestServer.waitFor(() -> TestServer.field(detail, "viewModel") != null);
        // Posted on the default EventBus, this Pay event makes the detail screen start the
        // insurance form for a result.
        EventBus.getDefault().post(new HHConsulationEvent(HHCEventType.Pay, 0));
        ShadowActivity.IntentForResult form = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(21, form.requestCode);
        shadowOf(detail).getNextStartedActivity(); // the same start, also kept in the plain list
        // The form is opened with the exact intent the detail screen built, so the prefilled name
        // and date checked next come through that start.
        HHInsuranceAct act = TestServer.open(HHInsuranceAct.class, form.intent);
        assertEquals("孙小明", ((EditText) act.findViewById(R.id.name_input)).getText().toString());
        assertEquals("2026-12-28", ((TextView) act.findViewById(R.id.date_text)).getText().toString());
        // Each protocol link must open a web screen whose web_url is an inline data: HTML page.
        // Each start is taken off the queue inside the loop, so the second link's check sees its
        // own start.
        for (int id : new int[]{R.id.insurance_protocol, R.id.pm_protocol}) {
            act.findViewById(id).performClick();
            TestServer.await(() -> shadowOf(act).peekNextStartedActivity() != null);
            assertTrue(shadowOf(act).getNextStartedActivity().getStringExtra("web_url").startsWith("data:text/html"));
        }
        // Declining skips every field check. The pay screen is started for this order, and the
        // record count stays at zero.
        act.findViewById(R.id.disagree_box).performClick();
        submit(act);
        assertEquals("C1020", shadowOf(act).getNextStartedActivityForResult().intent.getStringExtra("orderId"));
        assertEquals(0, server.array("insurances").size());
    }

    @Test
    public void payPageSaysUnpaidAndNeverPays() {
        HHWebPayAct act = TestServer.open(HHWebPayAct.class, TestServer.intent(HHWebPayAct.class).putExtra("orderId", "O5001"));
        RecyclerView ways = act.findViewById(R.id.pay_ways).findViewById(R.id.recycler);
        // The adapter is attached only after the pay ways load. An explicit measure and a 1080 by
        // 600 layout then bind the rows, so findViewHolderForAdapterPosition(1) has a holder to
        // click.
        TestServer.await(() -> ways.getAdapter() != null);
        ways.measure(0, 0);
        ways.layout(0, 0, 1080, 600);
        assertEquals(2, ways.getAdapter().getItemCount());
        ways.findViewHolderForAdapterPosition(1).itemView.performClick();
        WebView web = act.findViewById(R.id.webView);
        // Position 1 gives way=alipay in the loaded URL, along with the order id from the intent.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pay-page?orderId=O5001&way=alipay"));
        act.checkPayStatus();
        TextView status = act.findViewById(R.id.pay_status);
        TestServer.await(() -> status.getVisibility() == View.VISIBLE);
        assertTrue(status.getText().toString().startsWith(act.getString(R.string.hh_pay_unpaid)));
        assertFalse(act.isFinishing());
        // RESULT_CANCELED is an Activity's default result code, so this shows that no result was
        // set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(act).getResultCode());
    }
}
