/*
 * Sends one reply message of an order: body orderId, replyType, type (text/voice/image/video),
 * content, voiceUrl, voiceTime, images (uploaded URLs). The reply's data is the stored message.
 */
package pacs.app.hhmedic.com.conslulation.reply.sender;

import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import pacs.app.hhmedic.com.message.HHMessageViewModel;

public class HHSendMessageConfig extends HHRequestConfig {
    public HHSendMessageConfig(ImmutableMap<String, Object> body) {
        super(null, body);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHMessageViewModel>>() {}.getType();
    }

    @Override
    public String serverApiPath() {
        return "/message/send";
    }
}
