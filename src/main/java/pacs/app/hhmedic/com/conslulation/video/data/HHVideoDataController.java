/*
 * Video-consultation requests for one order: the id of the order's call room.
 */
package pacs.app.hhmedic.com.conslulation.video.data;

import android.content.Context;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import com.android.volley.Response;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.conslulation.video.data.model.GetRoomIdModel;

/**
 * Builds each request from the context and order id given at construction; no result is kept
 * between calls.
 */
public class HHVideoDataController {
    private final Context context;
    private final String orderId;

    public HHVideoDataController(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;
    }

    /**
     * Each call sends a new GET /video/roomId request with orderId as its parameter. The parsed
     * GetRoomIdModel goes to listener, and failures go to errorListener.
     */
    public void getRoomId(Response.Listener<GetRoomIdModel> listener, Response.ErrorListener errorListener) {
        HHNetFetch.request(context, HHConsRequestConfig.get("/video/roomId", new TypeToken<HHModel<GetRoomIdModel>>() {
        }.getType(), ImmutableMap.of("orderId", orderId)), listener, errorListener);
    }
}
