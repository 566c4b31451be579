/*
 * Request settings for the version update call: the reply is parsed as HHModel<HHVersionModel> and
 * the request asks for user info.
 */
package app.galmenix.com.hhsdk.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHVersionModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHCheckVersionConfig extends HHRequestConfig {
    @Override
    public Type parserJsonType() {
        // The anonymous TypeToken subclass keeps the nested generic type that erasure would drop,
        // so Gson can build it.
        return new TypeToken<HHModel<HHVersionModel>>() {}.getType();
    }

    @Override
    public String serverApiPath() {
        return "/login/versionUpdate";
    }

    @Override
    public boolean needUserInfo() {
        return true;
    }
}
