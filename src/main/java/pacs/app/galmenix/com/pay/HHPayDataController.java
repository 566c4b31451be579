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
import app.galmenix.com.hhsdk.net.HHRequestConfig;
import app.galmenix.com.hhsdk.net.HHRequestType;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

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
        this.orderId = orderId == null ? "" : orderId;
    }

    public void requestPayWays(HHDataControllerListener listener) {
        request(new Config("/pay/payWays", ImmutableMap.of("orderId", orderId), null,
                new TypeToken<HHModel<List<PayWay>>>() {
                }.getType()), (success, msg) -> {
            if (success) {
                payWays = (List<PayWay>) mData;
            }
            listener.onResult(success, msg);
        });
    }

    public void requestPayStatus(HHDataControllerListener listener) {
        request(new Config("/pay/payStatus", ImmutableMap.of("orderId", orderId), null,
                new TypeToken<HHModel<PayStatus>>() {
                }.getType()), (success, msg) -> {
            if (success) {
                payStatus = (PayStatus) mData;
            }
            listener.onResult(success, msg);
        });
    }

    public void updateSignUrl(HHDataControllerListener listener, String url) {
        request(new Config("/pay/updateSignUrl", null,
                ImmutableMap.of("orderId", orderId, "signUrl", url == null ? "" : url),
                new TypeToken<HHModel<HHEmptyModel>>() {
                }.getType()), listener);
    }

    private static class Config extends HHRequestConfig {
        private final String path;
        private final Type type;

        Config(String path, ImmutableMap<String, Object> params, ImmutableMap<String, Object> body, Type type) {
            super(params, body);
            this.path = path;
            this.type = type;
        }

        @Override
        public Type parserJsonType() {
            return type;
        }

        @Override
        public String serverApiPath() {
            return path;
        }

        @Override
        public int requestMethod() {
            return body == null ? 0 : 1;
        }

        @Override
        public HHRequestType requestType() {
            return HHRequestType.pay;
        }
    }
}
