package pacs.app.hhmedic.com.conslulation.dataController;

import app.galmenix.com.hhsdk.net.HHRequestConfig;
import app.galmenix.com.hhsdk.net.HHRequestType;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Type;

/**
 * A request: a path (under the order server unless another request type is given), its method,
 * query parameters, JSON body and the reply type.
 */
public class HHConsRequestConfig extends HHRequestConfig {
    private final String path;
    private final Type type;
    private final int method;
    private final HHRequestType requestType;
    private boolean needUser = true;

    public HHConsRequestConfig(String path, Type type, int method, ImmutableMap<String, Object> params,
                               ImmutableMap<String, Object> body) {
        this(path, type, method, params, body, HHRequestType.order);
    }

    public HHConsRequestConfig(String path, Type type, int method, ImmutableMap<String, Object> params,
                               ImmutableMap<String, Object> body, HHRequestType requestType) {
        super(params, body);
        this.path = path;
        this.type = type;
        this.method = method;
        this.requestType = requestType;
    }

    /** A GET with query parameters. */
    public static HHConsRequestConfig get(String path, Type type, ImmutableMap<String, Object> params) {
        return new HHConsRequestConfig(path, type, Request.Method.GET, params, null);
    }

    /** A POST with query parameters and a JSON body. */
    public static HHConsRequestConfig post(String path, Type type, ImmutableMap<String, Object> params,
                                           ImmutableMap<String, Object> body) {
        return new HHConsRequestConfig(path, type, Request.Method.POST, params, body);
    }

    /** Whether the signed-in user's token goes along (default true). */
    public HHConsRequestConfig needUser(boolean need) {
        needUser = need;
        return this;
    }

    @Override
    public Type parserJsonType() {
        return type;
    }

    @Override
    public String serverApiPath() {
        return path;
    }

    @Override
    public int requestMethod() {
        return method;
    }

    @Override
    public HHRequestType requestType() {
        return requestType;
    }

    @Override
    public boolean needUserInfo() {
        return needUser;
    }
}
