/*
 * Checks the app's SMS-code requests against an in-process HHServer. Before each test a server
 * starts on a free port and the hh.host property is pointed at it; after each test both are
 * undone. call sends a real request config through HHNetFetch and turns its asynchronous success
 * and error callbacks into a return value by running Robolectric's main looper until one of them
 * fires. The SMS test asks for a code, reads it back from the server, and checks that a different
 * code is refused and the real one accepted. The other test checks the error returned for a
 * request made without signing in.
 */
package hhserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.common.collect.ImmutableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.net.HHRequestConfig;
import app.galmenix.com.hhsdk.request.HHCheckVersionConfig;
import app.galmenix.com.hhsdk.request.HHSmsCheckCodeConfig;
import app.galmenix.com.hhsdk.request.HHSmsCodeConfig;

/** The SMS code round trip through the app's HHNetFetch against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HHServerTest {
    private static final String PHONE = "13800000001";
    private HHServer server;

    @Before
    public void setUp() {
        // Port 0 lets the server choose a free port, which is read back through port().
        server = HHServer.start(0);
        System.setProperty("hh.host", "http://localhost:" + server.port());
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test does not send requests to a stopped server.
        System.clearProperty("hh.host");
    }

    /** Sends the config; returns null on success, else the error message. */
    private String call(HHRequestConfig config) {
        // Slot 0 marks success and slot 1 holds the error text; an array is used because the
        // lambdas cannot assign local variables.
        final String[] result = new String[2];
        HHNetFetch.request(RuntimeEnvironment.getApplication(), config,
                data -> result[0] = "ok",
                error -> result[1] = String.valueOf(error.getMessage()));
        // At most 500 rounds of 10 ms, about 5 s; the looper is idled each round because the
        // callbacks are delivered on the main thread.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails only when neither callback ran in time.
        assertNotNull("no reply", result[0] != null ? result[0] : result[1]);
        return result[1];
    }

    @Test
    public void wrongSmsCodeRefusedRightOneAccepted() {
        assertNull(call(new HHSmsCodeConfig(ImmutableMap.of("phone", PHONE))));
        String code = server.smsCode(PHONE);
        assertEquals(6, code.length());
        // Guarantees a code different from the real one: if the server sent 000000, 111111 is used
        // instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", call(new HHSmsCheckCodeConfig(ImmutableMap.of("phone", PHONE, "code", wrong))));
        assertNull(call(new HHSmsCheckCodeConfig(ImmutableMap.of("phone", PHONE, "code", code))));
    }

    @Test
    public void callWithoutSignInAnswers401() {
        // Without a sign-in, the version check is turned away and call returns the server's error
        // message.
        assertEquals("请重新登录", call(new HHCheckVersionConfig()));
    }
}
