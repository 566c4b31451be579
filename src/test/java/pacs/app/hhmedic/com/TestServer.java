/*
 * Test help shared by all parts: the stand-in server in-process with the app pointed at it, sign-in
 * of a seed doctor, bounded waits that run the main looper until replies land, and opening screens.
 */
package pacs.app.hhmedic.com;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.cache.HHSharedPreferences;
import app.galmenix.com.hhsdk.model.HHLoginModel;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import hhserver.HHServer;

public final class TestServer {
    public static final String DOCTOR = "13800000001";
    public static final String EXPERT = "13800000002";

    private TestServer() {
    }

    /** Starts the server and points the app at it, with taps enabled. */
    public static HHServer start() {
        enableTaps();
        HHServer server = HHServer.start(0);
        System.setProperty("hh.host", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Starts the server and signs in the account of phone (password 123456 in the seed). */
    public static HHServer start(String phone) {
        // the screens' sound player opens its raw sounds: any source plays as an empty clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        HHServer server = start();
        signIn(phone);
        return server;
    }

    /** Signs in through the app's HHAccount and checks that it succeeded. */
    public static void signIn(String phone) {
        boolean[] done = new boolean[2];
        HHAccount.getInstance(RuntimeEnvironment.getApplication()).login(phone, "123456", (ok, msg) -> {
            done[0] = true;
            done[1] = ok;
        });
        await(() -> done[0]);
        assertTrue("sign-in", done[1]);
    }

    /** Starts the server with doctor uuid signed in: its token goes straight into the login cache. */
    public static HHServer start(int uuid) {
        HHServer server = start();
        HHLoginModel login = new HHLoginModel();
        login.userToken = server.signIn(uuid);
        login.uuid = uuid;
        HHSharedPreferences.putString("hh_login_model", new Gson().toJson(login));
        return server;
    }

    public static void stop(HHServer server) {
        HHAccount.getInstance(RuntimeEnvironment.getApplication()).logout();
        server.stop();
        System.clearProperty("hh.host");
    }

    /**
     * Lets the next tap through ButterKnife's debouncer, which turns itself back on through a
     * main-looper post that an earlier tap (or test) may have left unrun.
     */
    public static void enableTaps() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) {
        idle(condition, 500);
    }

    /** Runs the main looper until the condition holds (at most 8 s), or fails. */
    public static void waitFor(BooleanSupplier condition) {
        idle(condition, 800);
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void idle(BooleanSupplier condition, int rounds) {
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The activity the screen started last (waiting for it), or fails. */
    public static Intent started(Activity activity) {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Whether a shown TextView under v (v included) reads text. */
    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A field's value, read through reflection (private members of the screens). */
    public static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // the superclass then
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The outcome of a (success, msg) callback. */
    public static final class Result {
        public Boolean ok;
        public String msg;

        public void set(boolean ok, String msg) {
            this.ok = ok;
            this.msg = msg;
        }

        public Result waitFor() {
            await(() -> ok != null);
            return this;
        }
    }
}
