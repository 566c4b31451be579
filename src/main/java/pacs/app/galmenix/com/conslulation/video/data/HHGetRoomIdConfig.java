/*
 * Asks the server for the call room of an order (GET /video/roomId?orderId=...).
 */
package pacs.app.hhmedic.com.conslulation.video.data;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.conslulation.video.data.model.GetRoomIdModel;

public class HHGetRoomIdConfig extends HHRequestConfig {
    public HHGetRoomIdConfig(ImmutableMap<String, Object> params) {
        super(params, null);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<GetRoomIdModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/video/roomId";
    }

    @Override
    public int requestMethod() {
        return 0;
    }
}
