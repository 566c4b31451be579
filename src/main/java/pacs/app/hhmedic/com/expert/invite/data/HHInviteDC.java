/*
 * Invites an expert into the consultation of one order.
 */
package pacs.app.hhmedic.com.expert.invite.data;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

/**
 * Each instance is tied to one order; each invite call posts that order with one expert.
 */
public class HHInviteDC extends HHDataController<HHEmptyModel> {
    private final String orderId;

    public HHInviteDC(Context context, String orderId) {
        super(context);
        this.orderId = orderId;
    }

    /**
     * expertId must not be null, since ImmutableMap.of throws on null values. The order id is
     * wrapped in String.valueOf, so it always yields a non-null value.
     */
    public void invite(String expertId, HHDataControllerListener listener) {
        request(HHConsRequestConfig.post("/expert/invite", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), ImmutableMap.of("orderId", String.valueOf(orderId), "expertId", expertId), null), listener);
    }
}
