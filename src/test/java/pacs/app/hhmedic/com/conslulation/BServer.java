package pacs.app.hhmedic.com.conslulation;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.galmenix.com.hhsdk.account.HHAccount;
import hhserver.HHServer;

/** Part B's tests: the stand-in server in-process, a signed-in doctor, and waiting for replies. */
public final class BServer {
    public static final String DOCTOR = "13800000001";
    public static final String EXPERT = "13800000002";

    private BServer() {
    }

    /** Starts the server and signs in the account of phone (password 123456 in the seed). */
    public static HHServer start(String phone) {
        // the screens' sound player opens its raw sounds: any source plays as an empty clip
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        HHServer server = HHServer.start(0);
        System.setProperty("hh.host", "http://127.0.0.1:" + server.port());
        boolean[] done = new boolean[2];
        HHAccount.getInstance(RuntimeEnvironment.getApplication()).login(phone, "123456", (ok, msg) -> {
            done[0] = true;
            done[1] = ok;
        });
        await(() -> done[0]);
        assertTrue("sign-in", done[1]);
        return server;
    }

    public static void stop(HHServer server) {
        server.stop();
        System.clearProperty("hh.host");
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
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

    /** A boolean[] holder set by a (success, msg) callback. */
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
