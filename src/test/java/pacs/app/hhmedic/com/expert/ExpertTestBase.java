/*
 * Shared by the expert tests: the stand-in server with doctor 10001 signed in through the app's
 * HHAccount, and a bounded wait for the replies to land on the main looper.
 */
package pacs.app.hhmedic.com.expert;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.galmenix.com.hhsdk.account.HHAccount;
import hhserver.HHServer;

public abstract class ExpertTestBase {
    protected HHServer server;

    @Before
    public void startServer() {
        server = HHServer.start(0);
        System.setProperty("hh.host", "http://localhost:" + server.port());
        boolean[] done = new boolean[1];
        HHAccount.getInstance(RuntimeEnvironment.getApplication()).login("13800000001", "123456", (ok, msg) -> done[0] = ok);
        waitFor(() -> done[0]);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("hh.host");
    }

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The activity the screen started last (waiting for it), or fails. */
    protected static Intent started(Activity activity) {
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
