/*
 * Saves the uploaded signature (its file key) as the signed-in doctor's signature.
 */
package pacs.app.hhmedic.com.user.sign;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SignConfig extends HHRequestConfig {

    public SignConfig(String fileKey) {
        super(null, ImmutableMap.of("file_key", fileKey));
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/user/uploadSign";
    }
}
