/*
 * Describes a GET request to the patient file-data path whose reply is parsed as an HHModel
 * wrapping a list of HHChatNearlyImgModel. The caller's parameter map goes to the base class, with
 * null as the second argument.
 */
package pacs.app.hhmedic.com.avchat.data;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import pacs.app.hhmedic.com.avchat.data.model.HHChatNearlyImgModel;

public class HHChatNearlyImgConfig extends HHRequestConfig {

    public HHChatNearlyImgConfig(ImmutableMap<String, Object> postParam) {
        super(postParam, null);
    }

    @Override
    public Type parserJsonType() {
        // The anonymous TypeToken subclass keeps the full nested generic type at run time, so the
        // parser can build the list of models.
        return new TypeToken<HHModel<ArrayList<HHChatNearlyImgModel>>>(){}.getType();
    }

    @Override
    public int requestMethod() {
        return Request.Method.GET;
    }

    @Override
    public String serverApiPath() {
        return "/patient/fileData";
    }
}
