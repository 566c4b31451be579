/*
 * Records on the server that the user agreed to a protocol (key and version); the answer is not
 * waited for.
 */
package pacs.app.hhmedic.com.protocol_confirm;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AgreeProtocolDC extends HHDataController<HHEmptyModel> {

    public AgreeProtocolDC(Context context) {
        super(context);
    }

    public void agreeProtocol(String key, String version) {
        request(new AgreeConfig(ImmutableMap.of("key", key, "version", version)), null);
    }

    static class AgreeConfig extends HHRequestConfig {
        AgreeConfig(ImmutableMap<String, Object> body) {
            super(null, body);
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<HHEmptyModel>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/protocol/agree";
        }

        @Override
        public boolean needUserInfo() {
            return true;
        }
    }
}
