/*
 * Posts one line of a video call's log (order id and text) to the server.
 */
package pacs.app.hhmedic.com.avchat.data;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHAvChatLogConfig extends HHRequestConfig {
    public HHAvChatLogConfig(ImmutableMap<String, Object> body) {
        super(null, body);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/video/log";
    }
}
