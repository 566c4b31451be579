/*
 * Robolectric tests for the consultation detail screen and its view model. Each test gets a fresh
 * test server with the doctor account. The open helper launches the screen for an order id and
 * waits until it has either loaded or shown its retry view. The tests then post HHConsulationEvent
 * on the default EventBus and check the started intents or the server's stored consultations. The
 * state and role tests build HHConsDetailViewModel straight from a hand-made detail model, with no
 * server or screen involved.
 */
package pacs.app.hhmedic.com.conslulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsulationDetailController;
import pacs.app.hhmedic.com.conslulation.detail.widget.HHDetailMenuViewModel;
import pacs.app.hhmedic.com.conslulation.event.HHCEventType;
import pacs.app.hhmedic.com.conslulation.event.HHConsulationEvent;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationDetailModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.viewModel.HHConsDetailViewModel;

/** The order screen, its menu by state and side, and its actions. */
@RunWith(RobolectricTestRunner.class)
public class HHDetailTest {
    private HHServer server;
    /**
     * Holds only the most recently opened screen, and tearDown destroys that one if a test opened
     * any.
     */
    private ActivityController<HHConsulationDetailAct> controller;

    @Before
    public void setUp() {
        server = TestServer.start(TestServer.DOCTOR);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        TestServer.stop(server);
    }

    /**
     * Builds the screen for the order and runs it through setup. It returns whether loading
     * succeeded or failed, so callers check viewModel for null themselves.
     */
    private HHConsulationDetailAct open(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HHConsulationDetailAct.class).putExtra("orderId", orderId);
        controller = Robolectric.buildActivity(HHConsulationDetailAct.class, intent).setup();
        HHConsulationDetailAct act = controller.get();
        // loaded, or the error view's retry button (the loading view hides the list too)
        TestServer.await(() -> act.viewModel != null || TestServer.hasText(act.findViewById(R.id.status), act.getString(R.string.hh_retry)));
        return act;
    }

    /**
     * Turns the bottom menu into its list of event types, so a whole menu can be compared as one
     * string such as "[Pay, Cancel, More]".
     */
    private static ArrayList<HHCEventType> events(HHConsDetailViewModel vm) {
        ArrayList<HHCEventType> list = new ArrayList<>();
        for (HHDetailMenuViewModel item : vm.getBottomMenus()) list.add(item.eventType);
        return list;
    }

    @Test
    public void showsTheOrderThreadAndMenu() {
        HHConsulationDetailAct act = open("C1002");
        assertEquals("C1002", act.viewModel.getOrderId());
        // C1002 comes with three thread messages and a three-item menu that starts with AddSup.
        assertEquals(3, act.viewModel.getmMessageList().size());
        assertEquals(3, act.viewModel.getBottomMenus().size());
        assertEquals(HHCEventType.AddSup, act.viewModel.getBottomMenus().get(0).eventType);
        assertEquals(View.VISIBLE, act.mDetailMenu.getVisibility());
        assertTrue(act.viewModel.normalMDT());
    }

    @Test
    public void videoOrderMenuFollowsWhetherItsVideoStarted() {
        HHConsulationDetailAct act = open("V1002");
        // V1002 is a video order whose video has started, so its menu is Reply, SetTime and
        // VideoMore.
        assertEquals("[Reply, SetTime, VideoMore]", events(act.viewModel).toString());
        assertEquals(View.VISIBLE, act.mDetailMenu.getVisibility());
        // open replaces the controller field, so this screen is destroyed here before V1001 opens,
        // or it would never be torn down.
        controller.destroy();
        assertEquals("[StartVideo, Discuss, Invite]", events(open("V1001").viewModel).toString());
    }

    @Test
    public void unknownOrderShowsTheErrorView() {
        // An id the server does not know leaves viewModel null and hides the swipe list behind the
        // error view.
        HHConsulationDetailAct act = open("C9999");
        assertEquals(null, act.viewModel);
        assertEquals(View.GONE, act.findViewById(R.id.swipeLayout).getVisibility());
    }

    @Test
    public void payGoesToThePayPageForRequest21() {
        HHConsulationDetailAct act = open("C1001");
        assertEquals(HHCEventType.Pay, act.viewModel.getBottomMenus().get(0).eventType);
        // The 0 is the menu index of the Pay item checked above.
        EventBus.getDefault().post(new HHConsulationEvent(HHCEventType.Pay, 0));
        ShadowActivity.IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("pacs.app.hhmedic.com.pay.HHWebPayAct", next.intent.getComponent().getClassName());
        assertEquals("C1001", next.intent.getStringExtra("orderId"));
        // The pay page is started for a result with request code 21.
        assertEquals(21, next.requestCode);
    }

    @Test
    public void replyEventOpensTheKeyboard() {
        HHConsulationDetailAct act = open("C1002");
        // AddSup switches the screen to reply mode, which hides the bottom menu and shows the
        // keyboard.
        EventBus.getDefault().post(new HHConsulationEvent(HHCEventType.AddSup, 0));
        assertTrue(act.viewModel.inReplyMode);
        assertEquals(View.GONE, act.mDetailMenu.getVisibility());
        act.mKeyBoard.getEtChat().setText("补充头颅MRI报告");
        act.mKeyBoard.getBtnSend().performClick();
        com.google.gson.JsonArray messages = server.find("consultations", "orderid", "C1002").getAsJsonArray("messages");
        // Sending is asynchronous, so the test polls the stored thread until the reply is added as
        // a fourth message.
        TestServer.await(() -> messages.size() == 4);
        assertEquals("DSupp", messages.get(3).getAsJsonObject().get("replyType").getAsString());
    }

    @Test
    public void orderActionsChangeTheServersOrder() {
        Activity act = open("C1001");
        TestServer.Result r = new TestServer.Result();
        // alertDicom uses order C1020, which the server has with no images attached.
        new HHConsulationDetailController("C1020", act).alertDicom(r::set); // no images yet
        assertTrue(r.waitFor().ok);
        r = new TestServer.Result();
        new HHConsulationDetailController("C1001", act).cancelOrder(r::set);
        assertTrue(r.waitFor().ok);
        // After cancelOrder, the server's record for C1001 holds state 5.
        assertEquals(5, server.find("consultations", "orderid", "C1001").get("state").getAsInt());
        r = new TestServer.Result();
        new HHConsulationDetailController("C1001", act).closeAsk(r::set);
        // closeAsk is refused once the same order has been cancelled.
        assertFalse(r.waitFor().ok);   // a cancelled order is over
    }

    @Test
    public void editChecksTheWldProjectFirst() {
        HHConsulationDetailAct act = open("W1002");
        // Edit does not open the form at once; a server check on the order comes first, so the
        // test polls for the started intent.
        EventBus.getDefault().post(new HHConsulationEvent(HHCEventType.Edit, 0));
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        TestServer.await(() -> (next[0] = shadowOf(act).getNextStartedActivityForResult()) != null);
        assertEquals("pacs.app.hhmedic.com.conslulation.create.quick.HHQuickCreateAct", next[0].intent.getComponent().getClassName());
        assertEquals("W1002", ((HHConsulationModel) next[0].intent.getSerializableExtra("model")).orderid);
        // The form is started with request code 16, and the order travels in the "model" extra.
        assertEquals(16, next[0].requestCode); // the detail reloads once the form signs
    }

    /**
     * Makes a view model for order "X" from just a state code, a role ("request" or "response")
     * and the paid flag.
     */
    private static HHConsDetailViewModel vm(Activity act, int state, String role, boolean paid) {
        HHConsulationDetailModel d = new HHConsulationDetailModel();
        d.order = new HHConsulationModel();
        d.order.orderid = "X";
        d.order.state = state;
        d.order.paid = paid;
        d.role = role;
        return new HHConsDetailViewModel(act, d);
    }

    @Test
    public void menuFollowsStateAndSide() {
        Activity act = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // The menu changes with both the state code and the role. For example, state 1 for an
        // unpaid requester gives Pay, Cancel, More, while the same state for the responder gives
        // Reply, Refuse, Invite.
        assertEquals("[Pay, Cancel, More]", events(vm(act, 1, "request", false)).toString());
        assertEquals("[AddSup, Discuss, More]", events(vm(act, 2, "request", true)).toString());
        assertEquals("[Reply, Refuse, Invite]", events(vm(act, 1, "response", true)).toString());
        // State 4 for the responder gives an empty menu.
        assertEquals("[]", events(vm(act, 4, "response", true)).toString());
        assertEquals("[Edit, Resubmit]", events(vm(act, 6, "request", true)).toString());
        HHConsDetailViewModel expert = vm(act, 2, "response", true);
        assertTrue(expert.needAlertRefuse());
        // After inviteSuccess, needAlertRefuse turns false for an expert who needed it before.
        expert.inviteSuccess();
        assertFalse(expert.needAlertRefuse());
        HHConsDetailViewModel unpaid = vm(act, 1, "request", false);
        // paySuccess turns the unpaid menu into the paid one, so AddSup now comes first instead of
        // Pay.
        unpaid.paySuccess();
        assertEquals(HHCEventType.AddSup, unpaid.getBottomMenus().get(0).eventType);
    }
}
