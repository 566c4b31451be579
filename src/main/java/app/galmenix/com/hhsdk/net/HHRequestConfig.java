/*
 * One request: its path, method, reply type and parameters. params go into the query string,
 * body (when given) is sent as JSON. HHNetFetch turns it into a Volley request.
 */
package app.galmenix.com.hhsdk.net;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Type;

public abstract class HHRequestConfig {
    public final ImmutableMap<String, Object> params;
    public final ImmutableMap<String, Object> body;

    public HHRequestConfig() {
        this(null, null);
    }

    public HHRequestConfig(ImmutableMap<String, Object> params) {
        this(params, null);
    }

    public HHRequestConfig(ImmutableMap<String, Object> params, ImmutableMap<String, Object> body) {
        this.params = params;
        this.body = body;
    }

    public abstract Type parserJsonType();

    public abstract String serverApiPath();

    public int requestMethod() {
        return Request.Method.POST;
    }

    public boolean needUserInfo() {
        return true;
    }

    public String extensionUrl() {
        return null;
    }

    /**
     * Whether the common parameters go into the query string.
     */
    protected boolean needCommonParams() {
        return true;
    }

    public HHRequestType requestType() {
        return HHRequestType.order;
    }
}
