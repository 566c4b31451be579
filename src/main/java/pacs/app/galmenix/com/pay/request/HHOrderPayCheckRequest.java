/*
 * Checks an order before it is paid and records its accident insurance: the patient's phone goes
 * in the query, the order's insurance details as the JSON body.
 */
package pacs.app.hhmedic.com.pay.request;

import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class HHOrderPayCheckRequest extends HHRequestConfig {

    public HHOrderPayCheckRequest(ImmutableMap<String, Object> patient, ImmutableMap<String, Object> order) {
        super(patient, order);
    }

    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/pay/orderPayCheck";
    }
}
