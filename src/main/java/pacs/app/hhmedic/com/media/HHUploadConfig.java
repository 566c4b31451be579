/*
 * Request config for file uploads: it passes the parameters to HHRequestConfig with null as the
 * second argument, targets the /file/file_upload server path and returns no JSON parse type.
 */
package pacs.app.hhmedic.com.media;

import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;

import java.lang.reflect.Type;

public class HHUploadConfig extends HHRequestConfig {

    public HHUploadConfig(ImmutableMap<String, Object> params) {
        super(params, null);
    }

    @Override
    protected boolean needCommonParams() {
        return false;
    }

    @Override
    public String serverApiPath() {
        return "/file/file_upload";
    }

    @Override
    public Type parserJsonType() {
        return null;
    }
}
