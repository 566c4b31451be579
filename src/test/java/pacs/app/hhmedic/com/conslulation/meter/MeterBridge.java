package pacs.app.hhmedic.com.conslulation.meter;

import pacs.app.hhmedic.com.TestServer;

/** Hands a bridge message to the meter form, as the page's JavaScript would. */
public final class MeterBridge {
    private MeterBridge() {
    }

    public static void message(HHEditMeterAct act, String json) {
        ((WVJBWebViewClient) TestServer.field(act, "webClient")).onMessage(json);
    }
}
