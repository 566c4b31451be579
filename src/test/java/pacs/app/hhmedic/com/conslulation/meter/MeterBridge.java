package pacs.app.hhmedic.com.conslulation.meter;

import pacs.app.hhmedic.com.conslulation.BServer;

/** Hands a bridge message to the meter form, as the page's JavaScript would. */
public final class MeterBridge {
    private MeterBridge() {
    }

    public static void message(HHEditMeterAct act, String json) {
        ((WVJBWebViewClient) BServer.field(act, "webClient")).onMessage(json);
    }
}
