/*
 * Saves the uploaded signature (its file key) as the signed-in doctor's signature.
 */
package pacs.app.hhmedic.com.user.sign;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class SignConfig extends HHConsRequestConfig {

    /**
     * Posts fileKey as "file_key" and expects an empty model; Guava's ImmutableMap.of throws
     * NullPointerException on a null value, so fileKey must not be null.
     */
    public SignConfig(String fileKey) {
        super("/user/uploadSign", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), Request.Method.POST, null, ImmutableMap.of("file_key", fileKey));
    }
}
