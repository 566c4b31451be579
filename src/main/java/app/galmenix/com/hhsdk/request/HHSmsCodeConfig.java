/*
 * Request settings for /usercheck/getCode: it takes the same constructor, reply model and
 * user-info setting as HHSmsCheckCodeConfig, so the two differ only by path.
 */
package app.galmenix.com.hhsdk.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHSmsCodeModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHSmsCodeConfig extends HHRequestConfig {

    public HHSmsCodeConfig(ImmutableMap<String, Object> params) {
        // The first base-class argument is always null; callers supply only the immutable
        // parameter map.
        super(null, params);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHSmsCodeModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/usercheck/getCode";
    }

    @Override
    public boolean needUserInfo() {
        return false;
    }
}
