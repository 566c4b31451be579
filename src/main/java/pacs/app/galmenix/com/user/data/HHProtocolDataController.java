/*
 * Fetches one protocol text (title and HTML content) by type and shows it in the in-app browser.
 */
package pacs.app.hhmedic.com.user.data;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import pacs.app.hhmedic.com.browser.HHBrowser;

public class HHProtocolDataController extends HHDataController<HHProtocolDataController.Protocol> {

    public enum ProtocolType {
        insurance, insurancePm, user, privacy, register
    }

    public static class Protocol {
        public String title;
        public String content;
    }

    public HHProtocolDataController(Context context) {
        super(context);
    }

    public void getProtocol(ProtocolType type, String pid, String ref, HHDataControllerListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type.name());
        if (pid != null) params.put("pid", pid);
        if (ref != null) params.put("ref", ref);
        request(new ProtocolConfig(params), listener);
    }

    /**
     * Shows the loaded protocol; a given title replaces the protocol's own.
     */
    public void show(String title) {
        if (mData == null) {
            return;
        }
        HHBrowser.webContent(mContext, TextUtils.isEmpty(title) ? mData.title : title, mData.content);
    }

    static class ProtocolConfig extends HHRequestConfig {
        ProtocolConfig(HashMap<String, Object> params) {
            super(com.google.common.collect.ImmutableMap.copyOf(params));
        }

        @Override
        public Type parserJsonType() {
            return new TypeToken<HHModel<Protocol>>() {
            }.getType();
        }

        @Override
        public String serverApiPath() {
            return "/protocol/getProtocol";
        }

        @Override
        public int requestMethod() {
            return 0;
        }

        @Override
        public boolean needUserInfo() {
            return false;
        }
    }
}
