/*
 * Request settings for the news call: the reply is parsed as HHModel<HHNewsModel>, and the request
 * method is overridden to GET.
 */
package app.galmenix.com.hhsdk.request;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.model.HHNewsModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHNewsConfig extends HHRequestConfig {

    @Override
    public Type parserJsonType() {
        // The anonymous subclass preserves the full generic type for Gson, which a plain class
        // literal cannot express.
        return new TypeToken<HHModel<HHNewsModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/system/getNews.do";
    }

    @Override
    public int requestMethod() {
        return Request.Method.GET;
    }
}
