/*
 * Fetches the MDT discussion messages of one order from /order/discussion, using the order id
 * fixed at construction. The reply is parsed as an HHModel wrapping a list of message view models,
 * and the caller's listener goes straight to the base controller's request.
 */
package pacs.app.hhmedic.com.conslulation.mdt.data;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.message.HHMessageViewModel;

/**
 * The MDT discussion (talk) of an order: its messages, oldest first.
 */
public class HHDiscussDataController extends HHDataController<ArrayList<HHMessageViewModel>> {
    private final String orderId;

    public HHDiscussDataController(Activity activity, String orderId) {
        super(activity);
        this.orderId = orderId;
    }

    public void getMdtTalk(HHDataControllerListener listener) {
        // A null id is sent as an empty string because ImmutableMap.of rejects null values.
        request(HHConsRequestConfig.get("/order/discussion",
                new TypeToken<HHModel<ArrayList<HHMessageViewModel>>>() {}.getType(),
                ImmutableMap.of("orderId", orderId == null ? "" : orderId)), listener);
    }
}
