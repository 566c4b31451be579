package pacs.app.hhmedic.com.conslulation.dataController;

import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Type;

/**
 * A consultation request: a path under the order server, its parameters, the reply type.
 */
public class HHConsRequestConfig extends HHRequestConfig {
    private final String path;
    private final Type type;
    private final int method;

    public HHConsRequestConfig(String path, Type type, int method, ImmutableMap<String, Object> params,
                               ImmutableMap<String, Object> body) {
        super(params, body);
        this.path = path;
        this.type = type;
        this.method = method;
    }

    /** A GET with query parameters. */
    public static HHConsRequestConfig get(String path, Type type, ImmutableMap<String, Object> params) {
        return new HHConsRequestConfig(path, type, 0, params, null);
    }

    /** A POST with query parameters and a JSON body. */
    public static HHConsRequestConfig post(String path, Type type, ImmutableMap<String, Object> params,
                                           ImmutableMap<String, Object> body) {
        return new HHConsRequestConfig(path, type, 1, params, body);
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
}
