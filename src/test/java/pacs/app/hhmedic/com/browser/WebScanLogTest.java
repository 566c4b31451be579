/*
 * Robolectric tests for the in-app browser, the QR scan screen and the usage-log upload. Most of
 * them run against a local test server started through TestServer. The scan tests put the scanned
 * text in the "hh.scan.text" system property before the scan screen opens. Each test waits for
 * asynchronous work with TestServer.await, then reads what the server recorded in named arrays
 * such as "printJobs", "pcReplies" or "pointLogs". tearDown clears the property and stops any
 * server, so each test starts clean.
 */
package pacs.app.hhmedic.com.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.google.common.collect.ImmutableMap;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hhserver.HHServer;
import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.TestServer;
import pacs.app.hhmedic.com.log.HHPointNet;
import pacs.app.hhmedic.com.qr.HHQrUtils;
import pacs.app.hhmedic.com.qr.HHScanAct;
import pacs.app.hhmedic.com.qr.HHScanParam;

@RunWith(RobolectricTestRunner.class)
public class WebScanLogTest {
    /**
     * Stays null in pageLoadsAndTitleFollowsIt, which starts no server, so tearDown checks it
     * before stopping.
     */
    private HHServer server;

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so a scan text left here would reach the next
        // scan test.
        System.clearProperty("hh.scan.text");
        if (server != null) TestServer.stop(server);
    }

    @Test
    public void pageLoadsAndTitleFollowsIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HHBrowser.web(host, "https://sec.api.example/faq.html", "帮助");
        // Robolectric records the started intent instead of launching it, so the test reads it
        // back and opens TBSBrowser itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        TBSBrowser act = TestServer.open(TBSBrowser.class, intent);
        assertEquals("帮助", act.getTitle().toString());
        WebView web = act.findViewById(R.id.webview);
        assertEquals("https://sec.api.example/faq.html", shadowOf(web.getView()).getLastLoadedUrl());
        // The page's WebView must refuse mixed content, so an https page never loads http
        // sub-resources.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getView().getSettings().getMixedContentMode());
        // Fakes the page reporting its own title; the activity title must then change from the
        // "帮助" passed in to "常见问题".
        shadowOf(web.getView()).getWebChromeClient().onReceivedTitle(web.getView(), "常见问题");
        assertEquals("常见问题", act.getTitle().toString());
        HHBrowser.webContent(host, "协议", "<p>内容</p>");
        // webContent sends the HTML itself as a data: URL in the "web_url" extra, not as a link to
        // fetch.
        assertTrue(shadowOf(host).getNextStartedActivity().getStringExtra("web_url").startsWith("data:text/html"));
    }

    /**
     * Starts the server and optionally grants CAMERA. A null text leaves the property unset, so no
     * scan result is faked. It then opens the scanner through HHQrUtils.openQr for order "O5001",
     * checks that the HHScanParam carries that id, and builds HHScanAct from the same intent.
     */
    private HHScanAct scan(String text, boolean camera) {
        server = TestServer.start("13800000001");
        if (camera) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (text != null) System.setProperty("hh.scan.text", text);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        HHQrUtils.openQr(detail, "O5001");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("O5001", ((HHScanParam) intent.getSerializableExtra("param")).mParam);
        return TestServer.open(HHScanAct.class, intent);
    }

    @Test
    public void scanToPrintAnOrder() {
        HHScanAct act = scan("HHPRINT-3001", true);
        // The screen finishes only after the scanned code is handled, so the test waits for that
        // before it reads the server.
        TestServer.await(act::isFinishing);
        assertTrue(act.isFinishing());
        // An "HHPRINT-" code files a print job, and the job carries the order id from the scan
        // param.
        assertEquals("O5001", server.array("printJobs").get(0).getAsJsonObject().get("orderId").getAsString());
    }

    @Test
    public void scanToReplyOnThePc() {
        HHScanAct act = scan("HHPC-4001", true);
        TestServer.await(act::isFinishing);
        assertEquals(1, server.array("pcReplies").size());
    }

    @Test
    public void scanWithoutAnOrderStillSendsTheCode() {
        server = TestServer.start("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("hh.scan.text", "HHPC-4001");
        // This intent has no "param" extra, so there is no order id.
        HHScanAct act = TestServer.open(HHScanAct.class, new Intent(RuntimeEnvironment.getApplication(), HHScanAct.class));
        TestServer.await(act::isFinishing);
        // Without an order, the PC reply is still sent, with an empty orderId.
        assertEquals("", server.array("pcReplies").get(0).getAsJsonObject().get("orderId").getAsString());
    }

    @Test
    public void unknownCodeIsRefused() {
        HHScanAct act = scan("WHAT-IS-THIS", true);
        // A code with neither known prefix only raises a toast, and the screen stays open for
        // another try.
        TestServer.await(() -> "无法识别的二维码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }

    @Test
    public void cameraDeniedClosesTheScreen() {
        HHScanAct act = scan(null, false);
        // Delivers a denied CAMERA result with request code 101, as the system would after the
        // permission prompt.
        act.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.permission_error_camera_qr),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button on the camera-error dialog is what closes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(act::isFinishing);
        assertTrue(act.isFinishing());
    }

    @Test
    public void usageLogReachesTheServer() {
        server = TestServer.start("13800000001");
        // HHPointNet.send uploads in the background, so the test polls until the server has logged
        // at least one event.
        HHPointNet.send(RuntimeEnvironment.getApplication(), ImmutableMap.of("event", "open_find", "page", "find"));
        TestServer.await(() -> server.array("pointLogs").size() > 0);
        assertEquals("open_find", server.array("pointLogs").get(0).getAsJsonObject().get("event").getAsString());
    }
}
