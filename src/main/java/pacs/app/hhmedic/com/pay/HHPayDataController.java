/*
 * One order's payment: the pay ways, the payment status and the order's signature. Billing is a
 * service that is not rebuilt here; the status it answers is the only thing that can mark an order
 * paid.
 */
package pacs.app.hhmedic.com.pay;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestType;

import com.android.volley.Request;
import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

/**
 * Both reads share mData from HHDataController. Each callback casts mData when its own answer
 * arrives and copies it into payWays or payStatus.
 */
public class HHPayDataController extends HHDataController<Object> {
    public static class PayWay {
        public String name;
        public String icon;
        public String url;
    }

    public static class PayStatus {
        public boolean paid;
        public String message;
    }

    private final String orderId;
    public List<PayWay> payWays;
    public PayStatus payStatus;

    public HHPayDataController(Activity activity, String orderId) {
        super(activity);
        // A null order id becomes "", because Guava's ImmutableMap.of throws on null values.
        this.orderId = orderId == null ? "" : orderId;
    }

    public void requestPayWays(HHDataControllerListener listener) {
        // The TypeToken gives the request the wrapped list type to parse the answer into. The
        // order id is sent with a GET on the pay request type.
        request(new HHConsRequestConfig("/pay/payWays", new TypeToken<HHModel<List<PayWay>>>() {
        }.getType(), Request.Method.GET, ImmutableMap.of("orderId", orderId), null, HHRequestType.pay), (success, msg) -> {
            if (success) {
                payWays = (List<PayWay>) mData;
            }
            // The listener is called either way. On failure, payWays keeps its earlier value.
            listener.onResult(success, msg);
        });
    }

    public void requestPayStatus(HHDataControllerListener listener) {
        request(new HHConsRequestConfig("/pay/payStatus", new TypeToken<HHModel<PayStatus>>() {
        }.getType(), Request.Method.GET, ImmutableMap.of("orderId", orderId), null, HHRequestType.pay), (success, msg) -> {
            if (success) {
                // paid is the only mark of a paid order. A failed request leaves the last
                // payStatus in place.
                payStatus = (PayStatus) mData;
            }
            listener.onResult(success, msg);
        });
    }

    /**
     * A null url is sent as "" for the same Guava reason. The order id and url go in a POST, and
     * nothing is stored; the listener gets the result as it comes.
     */
    public void updateSignUrl(HHDataControllerListener listener, String url) {
        request(new HHConsRequestConfig("/pay/updateSignUrl", new TypeToken<HHModel<HHEmptyModel>>() {
        }.getType(), Request.Method.POST, null, ImmutableMap.of("orderId", orderId, "signUrl", url == null ? "" : url),
                HHRequestType.pay), listener);
    }
}
