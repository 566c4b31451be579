/*
 * Describes the request for a bank name by id: the caller's parameters go to HHRequestConfig with
 * no second argument, and the reply is parsed as an HHModel wrapping HHBankInfo.
 */
package pacs.app.hhmedic.com.user.wallet.data.config;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.user.wallet.data.model.HHBankInfo;

public class HHBankInfoConfig extends HHRequestConfig {

    public HHBankInfoConfig(ImmutableMap<String, Object> params) {
        super(params, null);
    }

    @Override
    public Type parserJsonType() {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build the
        // nested HHModel<HHBankInfo>.
        return new TypeToken<HHModel<HHBankInfo>>(){}.getType();
    }

    @Override
    public String serverApiPath() {
        return "/api/account/getBankNameById";
    }

    @Override
    public int requestMethod() {
        return Request.Method.GET;
    }
}
