/*
 * The wallet's requests to the account service: a GET or POST of one path whose reply's data is
 * parsed into the given type.
 */
package pacs.app.hhmedic.com.user.wallet.data;

import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Type;

class HHWalletConfig extends HHRequestConfig {
    private final String path;
    private final Type type;
    private final boolean get;

    HHWalletConfig(String path, Type type, ImmutableMap<String, Object> params, boolean get) {
        super(get ? params : null, get ? null : params);
        this.path = path;
        this.type = type;
        this.get = get;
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
        return get ? 0 : 1;
    }
}
