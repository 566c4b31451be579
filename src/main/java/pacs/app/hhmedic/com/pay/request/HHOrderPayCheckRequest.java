/*
 * Checks an order before it is paid and records its accident insurance: the patient's phone goes
 * in the query, the order's insurance details as the JSON body.
 */
package pacs.app.hhmedic.com.pay.request;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class HHOrderPayCheckRequest extends HHConsRequestConfig {

    public HHOrderPayCheckRequest(ImmutableMap<String, Object> patient, ImmutableMap<String, Object> order) {
        super("/pay/orderPayCheck", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), Request.Method.POST, patient, order);
    }
}
