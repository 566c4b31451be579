package pacs.app.hhmedic.com.find;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.galmenix.com.hhsdk.account.HHAccount;
import hhserver.HHServer;

/** Part F's tests: the stand-in server in-process with a signed-in doctor, and waiting for replies. */
public final class FServer {
    private FServer() {
    }

    public static HHServer start(String phone) {
        HHServer server = HHServer.start(0);
        System.setProperty("hh.host", "http://127.0.0.1:" + server.port());
        Boolean[] ok = new Boolean[1];
        HHAccount.getInstance(RuntimeEnvironment.getApplication()).login(phone, "123456", (s, m) -> ok[0] = s);
        await(() -> ok[0] != null);
        assertTrue("sign-in", ok[0]);
        return server;
    }

    public static void stop(HHServer server) {
        HHAccount.getInstance(RuntimeEnvironment.getApplication()).logout();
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

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }
}
