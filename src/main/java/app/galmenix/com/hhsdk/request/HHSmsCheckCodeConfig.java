/*
 * Request settings for /usercheck/checkCode: the caller's immutable parameters go to the base
 * class, the reply is read as HHModel<HHSmsCodeModel>, and no user info is requested.
 */
package app.galmenix.com.hhsdk.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHSmsCodeModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHSmsCheckCodeConfig extends HHRequestConfig {

    public HHSmsCheckCodeConfig(ImmutableMap<String, Object> params) {
        // The first base-class argument is always null here; only the parameter map is supplied.
        super(null, params);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHSmsCodeModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/usercheck/checkCode";
    }

    @Override
    public boolean needUserInfo() {
        return false;
    }
}
