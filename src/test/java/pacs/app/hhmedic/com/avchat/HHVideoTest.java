/*
 * The video consultation's IM link, incoming calls and the call screen, against the
 * stand-in server and the IM/TRTC stand-ins (the test plays the other party).
 */
package pacs.app.hhmedic.com.avchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.avchat.receiver.TRTCInComing;
import pacs.app.hhmedic.com.avchat.trtc.TrtcChatAct;
import pacs.app.hhmedic.com.avchat.trtc.tim.Body;
import pacs.app.hhmedic.com.avchat.trtc.tim.NewMessage;
import pacs.app.hhmedic.com.avchat.trtc.tim.Tim;
import pacs.app.hhmedic.com.avchat.wiget.HHBottomDrawerView;
import pacs.app.hhmedic.com.conslulation.HHConsulationDetailAct;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;
import pacs.app.hhmedic.com.conslulation.model.HHPatientModel;

/**
 * Each test signs in the seed doctor through TestServer and drives the app's IM and TRTC classes,
 * with the test acting as the other party by sending its messages and joining its rooms. The
 * checks cover the screens started, the effects playing and the video logs the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class HHVideoTest {
    private HHServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The assertions below expect IM user 10001 after this sign-in.
        server = TestServer.start(TestServer.DOCTOR);
        app = RuntimeEnvironment.getApplication();
        // singletons keep the first test's application: start each test afresh
        for (Class<?> c : new Class<?>[]{TRTCInComing.class, NewMessage.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Starts with the main screen not launching, so incoming calls are not held back; one test
        // switches it on itself.
        HHAppUtils.setMainTaskLaunching(false);
    }

    @After
    public void tearDown() {
        // Releases a chat lock a test may have left taken; otherwise the next test's calls would
        // be turned away.
        HHChatLock.Companion.unlock();
        TestServer.stop(server);
    }

    private static byte[] call(String orderId) {
        // Builds the UTF-8 JSON body of a call command for the given order, as the calling party
        // sends it.
        return ("{\"command\":\"call\",\"orderId\":\"" + orderId + "\"}").getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the main looper, its clock moving with real time (TRTCInComing retries after 200 ms). */
    private static void settle(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 20 ms and sleeps 20 ms, so delayed posts such as
        // retries run roughly in real time. The loop stops early once done holds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private Intent awaitCallScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each wait consumes one started
        // screen; it returns null after 5 s.
        settle(5000, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void imLinkSignsInDropsStaleMessagesAndRingsForCalls() throws Exception {
        Tim.init(app);
        assertEquals("10001", V2TIMManager.getInstance().getLoginUser());
        // Forcing the link offline and then checking the login state, as a resume does, must sign
        // in again. The loop allows up to 5 s (100 × 50 ms).
        V2TIMManager.forceOffline();
        Tim.Companion.checkLoginState(app); // signed out on resume: signs in again
        for (int i = 0; i < 100 && V2TIMManager.getInstance().getLoginUser() == null; i++) Thread.sleep(50);
        assertEquals("10001", V2TIMManager.getInstance().getLoginUser());

        // Message ages are measured against the IM server's clock.
        long now = V2TIMManager.getInstance().getServerTime();
        // A call stamped now - 100 is old enough to be dropped: no screen starts and no caller is
        // recorded. The one stamped now - 5 below rings.
        V2TIMManager.receiveCustom("20001", call("C1001"), now - 100);
        settle(800, () -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(NewMessage.getInstance(app).callerOf("C1001"));

        V2TIMManager.receiveCustom("20001", call("C1001"), now - 5);
        Intent screen = awaitCallScreen();
        assertEquals(TrtcChatAct.class.getName(), screen.getComponent().getClassName());
        assertEquals("20001", NewMessage.getInstance(app).callerOf("C1001"));
    }

    @Test
    public void incomingCallWaitsForMainScreenUsesEachOrdersRoomAndYieldsToLock() throws Exception {
        // While the main screen is launching, an accepted call is held back, and nothing starts
        // within 600 ms. Clearing the flag lets the retry open the call screen.
        HHAppUtils.setMainTaskLaunching(true);
        TRTCInComing.accept(app, new Body("call", "C1001", null));
        settle(600, () -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
        HHAppUtils.setMainTaskLaunching(false);
        String roomA = awaitCallScreen().getStringExtra("roomId");

        TRTCInComing.accept(app, new Body("call", "C1002", null));
        String roomB = awaitCallScreen().getStringExtra("roomId");
        // Each order gets its own room id.
        assertNotEquals(roomA, roomB);

        // calls that come while the first one's detail loads are turned away, the third as well
        TRTCInComing.accept(app, new Body("call", "C1001", null));
        TRTCInComing.accept(app, new Body("call", "C1002", null));
        TRTCInComing.accept(app, new Body("call", "C1004", null));
        // Of the three calls, only C1001 opens a screen, and nothing more starts in the next 1.5
        // s.
        assertEquals("C1001", ((HHConsulationModel) awaitCallScreen().getSerializableExtra("order")).orderid);
        settle(1500, () -> false);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, server.array("videoLogs").size());

        // With the chat lock held, a new call opens no screen. Instead a third video log is
        // written whose content says another video is being handled and the call is given up.
        HHChatLock.Companion.lock();
        TRTCInComing.accept(app, new Body("call", "C1004", null));
        // Waits up to 5 s for that third log to reach the server.
        settle(5000, () -> server.array("videoLogs").size() > 2);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("有其他视频正在处理,放弃", server.array("videoLogs").get(2).getAsJsonObject().get("content").getAsString());
    }

    private static String lastSent(String to) {
        // sent lists the IM messages sent so far; the last one must go to the expected receiver,
        // and its custom data is returned as text.
        java.util.List<com.tencent.imsdk.v2.V2TIMMessage> sent = V2TIMManager.sent();
        com.tencent.imsdk.v2.V2TIMMessage m = sent.get(sent.size() - 1);
        assertEquals(to, m.getReceiver());
        return new String(m.getCustomElem().getData(), StandardCharsets.UTF_8);
    }

    /** 开始视频 in the detail's menu: the call screen calling the other doctor, ringing in the room. */
    private ActivityController<TrtcChatAct> startVideo(HHConsulationDetailAct detail) {
        ViewGroup menu = detail.findViewById(R.id.menu).findViewById(R.id.menu_layout);
        // The menu fills after the detail loads, so the test waits for all three entries before
        // clicking the first.
        TestServer.waitFor(() -> menu.getChildCount() == 3);
        assertEquals("开始视频", ((TextView) menu.getChildAt(0).findViewById(R.id.menu_item)).getText().toString());
        menu.getChildAt(0).performClick();
        // The click only records the intent, so the call screen is built here from it.
        Intent call = TestServer.started(detail);
        ActivityController<TrtcChatAct> controller = Robolectric.buildActivity(TrtcChatAct.class, call).setup();
        TrtcChatAct act = controller.get();
        // While calling, the calling controls and the audio layout show and the incoming layout is
        // hidden.
        assertEquals(View.VISIBLE, act.findViewById(R.id.calling_bottom).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.incoming_layout).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.audio_layout).getVisibility());
        assertEquals("王专家", ((TextView) act.findViewById(R.id.doctor_name)).getText().toString());
        // The ringing effect plays, the app sits in the intent's room, and a call command went to
        // 10002.
        assertTrue(TRTCCloud.sharedInstance(app).getAudioEffectManager().playing.containsKey(100001));
        assertTrue(TRTCCloud.Room.appInRoom(Integer.parseInt(call.getStringExtra("roomId"))));
        assertTrue(lastSent("10002").contains("\"command\":\"call\""));
        return controller;
    }

    @Test
    public void startVideoCallsTheOtherDoctorUntilJoinedOrCancelled() {
        ActivityController<HHConsulationDetailAct> detail = Robolectric.buildActivity(HHConsulationDetailAct.class,
                new Intent(app, HHConsulationDetailAct.class).putExtra("orderId", "V1001")).setup();
        ActivityController<TrtcChatAct> call = startVideo(detail.get());
        // Kept so the checks after cancelling can tell that the app left this room.
        int room = TRTCCloud.sharedInstance(app).roomId;
        // Cancel finishes the screen, leaves the room, stops the ringing and sends a cancel
        // command to 10002.
        call.get().findViewById(R.id.cancel).performClick();
        assertTrue(call.get().isFinishing());
        assertFalse(TRTCCloud.Room.appInRoom(room));
        assertFalse(TRTCCloud.sharedInstance(app).getAudioEffectManager().playing.containsKey(100001));
        assertTrue(lastSent("10002").contains("\"command\":\"cancel\""));
        call.destroy();

        call = startVideo(detail.get());
        TrtcChatAct act = call.get();
        // Joining as 10002 plays the callee's side; once the screen reports chatting, the calling
        // controls hide, the in-call controls show and the ringing stops.
        TRTCCloud.Room.join(room, "10002");
        TestServer.await(act::getChatting);
        assertEquals(View.GONE, act.findViewById(R.id.calling_bottom).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.audio_layout).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.bottom_control).getVisibility());
        assertFalse(TRTCCloud.sharedInstance(app).getAudioEffectManager().playing.containsKey(100001));
        TRTCCloud.Room.leave(room, "10002");
        call.destroy();
        detail.destroy();
    }

    @Test
    public void callScreenAcceptsTimesSwitchesShowsRecordsAndEndsOnCancel() {
        NewMessage.getInstance(app).markReady();
        HHConsulationModel order = new HHConsulationModel();
        order.orderid = "C1001";
        order.patient = new HHPatientModel();
        order.patient.name = "刘胸痛";
        order.doctor = new app.galmenix.com.hhsdk.model.HHDoctorInfo();
        order.doctor.doctorid = "20001";
        order.doctor.name = "李医生";
        // Starts the incoming-call screen for the order in room 777 through the application; the
        // intent is read back and the screen built from it. It takes the chat lock, as checked
        // below.
        TrtcChatAct.Companion.wait(app, order, "777");
        Intent intent = shadowOf(app).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<TrtcChatAct> controller =
                Robolectric.buildActivity(TrtcChatAct.class, intent).setup();
        TrtcChatAct act = controller.get();
        TRTCCloud cloud = TRTCCloud.sharedInstance(app);
        assertTrue(HHChatLock.Companion.isLock());
        assertEquals("李医生", ((TextView) act.findViewById(R.id.hh_call_doctor_name)).getText().toString());
        assertTrue(cloud.getAudioEffectManager().playing.containsKey(100001)); // ringing

        // Accepting hides the incoming layout, shows the chat, stops the ringing and joins room
        // 777.
        act.onAcceptClick(null);
        assertEquals(View.VISIBLE, act.findViewById(R.id.chating_layout).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.incoming_layout).getVisibility());
        assertFalse(cloud.getAudioEffectManager().playing.containsKey(100001));
        TestServer.await(() -> TRTCCloud.Room.appInRoom(777));
        TRTCCloud.Room.join(777, "20001");
        // Once 20001 joins, a remote view appears for that user.
        TestServer.await(() -> cloud.remoteViews.containsKey("20001"));
        // 2.5 s of looper time moves the call timer to two whole seconds, shown as "00:02".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) act.findViewById(R.id.time_label)).getText().toString());

        // Switching the camera leaves the front one; switching to audio mutes local video and
        // shows the audio layout.
        act.onSwitchCamera(null);
        assertFalse(cloud.frontCamera);
        act.onSwitchAudio(null);
        assertTrue(cloud.localVideoMuted);
        assertEquals(View.VISIBLE, act.findViewById(R.id.audio_layout).getVisibility());

        // Opening the info drawer loads the order's records; two images arrive for C1001.
        act.onInfoClick(null);
        HHBottomDrawerView drawer = act.findViewById(R.id.bottomLayout);
        TestServer.await(() -> drawer.images.size() == 2);
        assertEquals(2, drawer.images.size());

        // A cancel from the caller for this order finishes the screen, and destroying the screen
        // releases the chat lock.
        NewMessage.getInstance(app).onCustomMessage("20001", "{\"command\":\"cancel\",\"orderId\":\"C1001\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(act.isFinishing());
        controller.destroy();
        assertFalse(HHChatLock.Companion.isLock());
    }
}
