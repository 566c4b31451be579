/*
 * Loads the experts the signed-in doctor has consulted before, to pick one for a new order of the
 * given create type.
 */
package pacs.app.hhmedic.com.expert.select.dataController;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

/**
 * The create type is fixed at construction and sent as provideType on every history request.
 */
public class HHExpertHistoryController extends HHDataController<ArrayList<HHDoctorInfo>> {
    private final String createType;

    public HHExpertHistoryController(Context context, String createType) {
        super(context);
        this.createType = createType;
    }

    /**
     * Null and empty both fall back to "normal", the same type HHExpertFragment passes for a past
     * expert, so the request never carries an empty or null provideType.
     */
    public String getCreateType() {
        return TextUtils.isEmpty(createType) ? "normal" : createType;
    }

    public void requestHistoryExpert(HHDataControllerListener listener) {
        // The TypeToken keeps the full generic type HHModel<ArrayList<HHDoctorInfo>> for the
        // parser, which erasure would otherwise lose; ImmutableMap.of rejects null values, which
        // getCreateType's fallback keeps out.
        request(HHConsRequestConfig.post("/expert/history", new TypeToken<HHModel<ArrayList<HHDoctorInfo>>>() {
        }.getType(), ImmutableMap.of("provideType", getCreateType()), null), listener);
    }
}
