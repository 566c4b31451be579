/*
 * Loads the gene tests that can be ordered (for the order of the intent's "orderId", if any).
 */
package pacs.app.hhmedic.com.conslulation.gene.data;

import android.app.Activity;
import android.content.Intent;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pacs.app.hhmedic.com.conslulation.model.HHGeneItemModel;

public class HHGeneListDC extends HHDataController<List<HHGeneItemModel>> {
    private final String orderId;

    public HHGeneListDC(Activity activity, Intent intent) {
        super(activity);
        // A missing intent or extra leaves orderId null, and the request then carries no
        // parameters at all.
        orderId = intent == null ? null : intent.getStringExtra("orderId");
    }

    public void requestGeneList(HHDataControllerListener listener) {
        // An anonymous HHRequestConfig supplies the path, GET method and parse type. The map is
        // built only for a non-null orderId because ImmutableMap.of rejects null values.
        request(new HHRequestConfig(orderId == null ? null : ImmutableMap.of("orderId", orderId)) {
            @Override
            public Type parserJsonType() {
                // The anonymous TypeToken subclass keeps the generic type HHModel of a list at
                // runtime so Gson can parse the reply into it.
                return new TypeToken<HHModel<List<HHGeneItemModel>>>() {}.getType();
            }

            @Override
            public String serverApiPath() {
                return "/gene/list";
            }

            @Override
            public int requestMethod() {
                return Request.Method.GET;
            }
        }, listener);
    }
}
