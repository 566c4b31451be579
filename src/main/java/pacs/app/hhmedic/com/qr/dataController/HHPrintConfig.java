/*
 * Request settings for the print order lookup. The given parameters are sent to the
 * /print/getOrderById path. The reply is parsed as an HHModel wrapping HHEmptyModel, so no payload
 * fields are kept.
 */
package pacs.app.hhmedic.com.qr.dataController;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHPrintConfig extends HHRequestConfig {
    public HHPrintConfig(ImmutableMap<String, Object> paramMap) {
        super(paramMap, null);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHEmptyModel>>(){}.getType();
    }

    @Override
    public String serverApiPath() {
        return "/print/getOrderById";
    }

    @Override
    public int requestMethod() {
        return Request.Method.GET;
    }
}
