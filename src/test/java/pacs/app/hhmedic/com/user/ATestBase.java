/*
 * Part A tests' base: the stand-in server in-process, the app pointed at it, sign-in of a seed
 * doctor through the app's HHAccount, and a bounded wait that lets the replies land.
 */
package pacs.app.hhmedic.com.user;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.galmenix.com.hhsdk.account.HHAccount;
import hhserver.HHServer;

public abstract class ATestBase {
    protected HHServer server;

    @Before
    public void startServer() {
        server = HHServer.start(0);
        System.setProperty("hh.host", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        HHAccount.getInstance(app()).logout();
        server.stop();
        System.clearProperty("hh.host");
    }

    /**
     * Taps a view as a user would, a second after the last tap: the app's double-tap guards
     * (ButterKnife's debouncer, HHCommonUtils.isFastClick) let it through.
     */
    protected void tap(android.view.View view) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void signIn(String phone) {
        boolean[] done = new boolean[2];
        HHAccount.getInstance(app()).login(phone, "123456", (ok, msg) -> {
            done[0] = true;
            done[1] = ok;
        });
        waitFor(() -> done[0]);
        assertTrue("sign-in", done[1]);
    }

    /** Idles the main looper until the condition holds (at most about 5 s). */
    protected void waitFor(BooleanSupplier condition) {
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

    protected JsonObject doctor(Object id) {
        synchronized (server.lock()) {
            return server.doctor(id);
        }
    }

    protected String str(JsonObject o, String field) {
        synchronized (server.lock()) {
            return o.get(field) == null || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
        }
    }
}
