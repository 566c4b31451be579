/*
 * Shared by the expert tests: the stand-in server with doctor 10001 signed in through the app's
 * HHAccount (see TestServer for the waits and screens).
 */
package pacs.app.hhmedic.com.expert;

import org.junit.After;
import org.junit.Before;

import hhserver.HHServer;
import pacs.app.hhmedic.com.TestServer;

public abstract class ExpertTestBase {
    protected HHServer server;

    @Before
    public void startServer() {
        server = TestServer.start(TestServer.DOCTOR);
    }

    @After
    public void stopServer() {
        TestServer.stop(server);
    }
}
