/*
 * Request settings for the other expert paths (/expert/...): each caller names its path and the
 * reply's type; the parameters go in the query string.
 */
package pacs.app.hhmedic.com.expert.list.request;

import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Type;

public class HHExpertConfig extends HHRequestConfig {
    private final String path;
    private final Type type;

    public HHExpertConfig(String path, Type type, ImmutableMap<String, Object> params) {
        super(params);
        this.path = path;
        this.type = type;
    }

    @Override
    public Type parserJsonType() {
        return type;
    }

    @Override
    public String serverApiPath() {
        return path;
    }
}
