/*
 * Records on the server that the user agreed to a protocol (key and version); the answer is not
 * waited for.
 */
package pacs.app.hhmedic.com.protocol_confirm;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class AgreeProtocolDC extends HHDataController<HHEmptyModel> {

    public AgreeProtocolDC(Context context) {
        super(context);
    }

    public void agreeProtocol(String key, String version) {
        request(HHConsRequestConfig.post("/protocol/agree", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), null, ImmutableMap.of("key", key, "version", version)), null);
    }
}
