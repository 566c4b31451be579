/*
 * Signs in with a POST to /login/login, phone and password in the query string and no body, and
 * parses the reply as HHModel<HHLoginModel>. needUserInfo is false because no token exists yet.
 * ImmutableMap.of throws NullPointerException when phone or password is null.
 */
package app.galmenix.com.hhsdk.request;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.galmenix.com.hhsdk.model.HHLoginModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

public class HHLoginConfig extends HHRequestConfig {
    public HHLoginConfig(String phone, String password) {
        super(ImmutableMap.of("phone", phone, "password", password));
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHLoginModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/login/login";
    }

    @Override
    public boolean needUserInfo() {
        return false;
    }
}
