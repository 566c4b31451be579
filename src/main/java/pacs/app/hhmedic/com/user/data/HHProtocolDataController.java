/*
 * Fetches one protocol text (title and HTML content) by type and shows it in the in-app browser.
 */
package pacs.app.hhmedic.com.user.data;

import android.content.Context;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import pacs.app.hhmedic.com.browser.HHBrowser;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class HHProtocolDataController extends HHDataController<HHProtocolDataController.Protocol> {

    public enum ProtocolType {
        /**
         * The constant's name is sent as the type parameter exactly as written, so renaming a
         * constant changes the request.
         */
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
        // pid and ref are left out when null, because ImmutableMap.copyOf would refuse null
        // values.
        if (pid != null) params.put("pid", pid);
        if (ref != null) params.put("ref", ref);
        request(HHConsRequestConfig.get("/protocol/getProtocol", new TypeToken<HHModel<Protocol>>() {
        }.getType(), com.google.common.collect.ImmutableMap.copyOf(params)).needUser(false), listener);
    }

    /**
     * Shows the loaded protocol; a given title replaces the protocol's own.
     */
    public void show(String title) {
        // Nothing is shown before a load has succeeded.
        if (mData == null) {
            return;
        }
        // An empty or null title falls back to the protocol's own.
        HHBrowser.webContent(mContext, TextUtils.isEmpty(title) ? mData.title : title, mData.content);
    }
}
