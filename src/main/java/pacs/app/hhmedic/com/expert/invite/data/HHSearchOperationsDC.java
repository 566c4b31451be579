/*
 * Loads the operations contact shown when an invite search finds no one fitting.
 */
package pacs.app.hhmedic.com.expert.invite.data;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

/**
 * The response body is parsed into Operations, which becomes this controller's data.
 */
public class HHSearchOperationsDC extends HHDataController<HHSearchOperationsDC.Operations> {
    /**
     * Holds only the mobile number to show as the contact.
     */
    public static class Operations {
        public String notifyMobile;
    }

    public HHSearchOperationsDC(Context context) {
        super(context);
    }

    /**
     * The request carries no parameters; the result lands in mData for getNotifyMobile.
     */
    public void requestOperations(HHDataControllerListener listener) {
        request(HHConsRequestConfig.post("/expert/operations", new TypeToken<HHModel<Operations>>() {
        }.getType(), ImmutableMap.of(), null), listener);
    }

    /**
     * Returns null while no data is held, e.g. before a request has filled mData.
     */
    public String getNotifyMobile() {
        return mData == null ? null : mData.notifyMobile;
    }
}
