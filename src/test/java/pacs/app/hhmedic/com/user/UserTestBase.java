/*
 * The account screens' tests' base: the stand-in server in-process (TestServer), taps and the server's doctors.
 */
package pacs.app.hhmedic.com.user;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hhserver.HHServer;
import pacs.app.hhmedic.com.TestServer;

public abstract class UserTestBase {
    protected HHServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop(server);
    }

    /**
     * Taps a view as a user would, a second after the last tap: the app's double-tap guards
     * (ButterKnife's debouncer, HHCommonUtils.isFastClick) let it through.
     */
    protected void tap(android.view.View view) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestServer.enableTaps();
        view.performClick();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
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
