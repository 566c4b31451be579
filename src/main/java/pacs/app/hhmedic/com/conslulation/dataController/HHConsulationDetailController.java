/*
 * Loads one order's detail and sends the order actions, all keyed by the stored order id, which
 * goes out as the orderId query parameter. requestDetail fills the inherited data through request.
 * The actions (alert DICOM, close, cancel) are POSTs with no body that report only success or an
 * error message. getMdtUnReadMsg is a separate GET whose count becomes a yes/no badge.
 * requestDetailWithId switches the id, so every later call uses the new order.
 */
package pacs.app.hhmedic.com.conslulation.dataController;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHEmptyModel;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import pacs.app.hhmedic.com.conslulation.model.HHConsulationDetailModel;

/**
 * One order's detail and the order actions that need no screen of their own.
 */
public class HHConsulationDetailController extends HHDataController<HHConsulationDetailModel> {

    public interface HHMsgUnReadListener {
        void onMdtMsgCallback(boolean isShowBadge);
    }

    private String orderId;

    public HHConsulationDetailController(String orderId, Context context) {
        super(context);
        this.orderId = orderId;
    }

    /**
     * A null id is sent as an empty string, since ImmutableMap rejects null values.
     */
    private ImmutableMap<String, Object> orderParam() {
        return ImmutableMap.of("orderId", orderId == null ? "" : orderId);
    }

    public void requestDetail(HHDataControllerListener listener) {
        request(HHConsRequestConfig.get("/order/detail",
                new TypeToken<HHModel<HHConsulationDetailModel>>() {}.getType(), orderParam()), listener);
    }

    /**
     * The new id replaces the stored one, so later actions also target this order.
     */
    public void requestDetailWithId(String orderId, HHDataControllerListener listener) {
        this.orderId = orderId;
        requestDetail(listener);
    }

    /** Asks a nurse to upload the order's DICOM. */
    public void alertDicom(HHDataControllerListener listener) {
        action("/order/alertDicom", listener);
    }

    /** Closes the order's question (finishes the order). */
    public void closeAsk(HHDataControllerListener listener) {
        action("/order/close", listener);
    }

    public void cancelOrder(HHDataControllerListener listener) {
        action("/order/cancel", listener);
    }

    /** Whether the order's MDT discussion holds messages the doctor has not read. */
    public void getMdtUnReadMsg(HHMsgUnReadListener listener) {
        // Uses HHNetFetch directly, so the reply does not replace the loaded detail.
        HHNetFetch.<Map<String, Object>>request(mContext, HHConsRequestConfig.get("/order/mdtUnread",
                new TypeToken<HHModel<Map<String, Object>>>() {}.getType(), orderParam()),
                data -> {
                    Object count = data == null ? null : data.get("count");
                    // Only a numeric count above zero shows the badge. A missing, non-numeric or
                    // zero count hides it, as does a failed request.
                    listener.onMdtMsgCallback(count instanceof Number && ((Number) count).intValue() > 0);
                }, error -> listener.onMdtMsgCallback(false));
    }

    /**
     * Shared by the three order actions. Success reports true with no message, and failure reports
     * false with the text from HHNetErrorHelper.
     */
    private void action(String path, HHDataControllerListener listener) {
        HHNetFetch.request(mContext, HHConsRequestConfig.post(path,
                new TypeToken<HHModel<HHEmptyModel>>() {}.getType(), orderParam(), null),
                data -> listener.onResult(true, null),
                error -> listener.onResult(false, HHNetErrorHelper.getMessage(error)));
    }
}
