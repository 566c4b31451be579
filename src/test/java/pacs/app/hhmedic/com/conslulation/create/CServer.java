/*
 * Test help for part C: the stand-in server started in-process with doctor 10001 signed in, and a
 * bounded wait that runs the main looper until a condition holds.
 */
package pacs.app.hhmedic.com.conslulation.create;

import static org.junit.Assert.assertTrue;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;
import app.galmenix.com.hhsdk.model.HHLoginModel;

import com.google.gson.Gson;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import hhserver.HHServer;

public final class CServer {
    public static HHServer start() {
        HHServer server = HHServer.start(0);
        System.setProperty("hh.host", "http://127.0.0.1:" + server.port());
        HHLoginModel login = new HHLoginModel();
        login.userToken = server.signIn(10001);
        login.uuid = 10001;
        HHSharedPreferences.putString("hh_login_model", new Gson().toJson(login));
        return server;
    }

    public static void stop(HHServer server) {
        server.stop();
        System.clearProperty("hh.host");
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}
