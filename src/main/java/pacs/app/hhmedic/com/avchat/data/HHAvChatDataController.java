/*
 * Sends the video call's log lines to the server and loads the patient's recent images for the
 * call screen's record drawer.
 */
package pacs.app.hhmedic.com.avchat.data;

import android.content.Context;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import com.android.volley.Response;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.avchat.data.model.HHChatNearlyImgModel;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

/**
 * A process-wide singleton: both requests go through HHNetFetch with the one context stored here,
 * whichever screen asks.
 */
public class HHAvChatDataController {
    private static HHAvChatDataController instance;
    private final Context context;

    private HHAvChatDataController(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the activity that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads asking at once still get one instance; the context passed
     * on every later call is ignored.
     */
    public static synchronized HHAvChatDataController getInstance(Context context) {
        if (instance == null) instance = new HHAvChatDataController(context);
        return instance;
    }

    /**
     * No listeners are passed, so the server's answer is dropped. A null orderId or content is
     * sent as an empty string, because ImmutableMap.of rejects null values.
     */
    public void sendCommonLog(String orderId, String content) {
        HHNetFetch.request(context, HHConsRequestConfig.post("/video/log", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), null, ImmutableMap.of("orderId", orderId == null ? "" : orderId,
                "content", content == null ? "" : content)), null, null);
    }

    public void requestNearlyImages(String orderId, Response.Listener<ArrayList<HHChatNearlyImgModel>> listener,
                                    Response.ErrorListener errorListener) {
        // The orderId goes into ImmutableMap.of as it is, so it must not be null;
        // TrtcChatAct.onInfoClick returns before this call when it has no order id.
        HHNetFetch.request(context, new HHChatNearlyImgConfig(ImmutableMap.of("orderId", orderId)), listener, errorListener);
    }
}
