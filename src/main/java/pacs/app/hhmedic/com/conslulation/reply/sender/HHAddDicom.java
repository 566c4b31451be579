/*
 * Posts one DICOM message to an order through POST /message/send. The caller builds it with the
 * activity and ids, may change replyType, sets dicomJson and then calls send. The listener hears
 * only whether the post worked, plus the server's error text when it failed.
 */
package pacs.app.hhmedic.com.conslulation.reply.sender;

import android.app.Activity;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;
import pacs.app.hhmedic.com.message.HHMessageType;
import pacs.app.hhmedic.com.message.HHMessageViewModel;

/**
 * Adds the doctor's own DICOM studies to an order, as a message of the given reply type.
 */
public class HHAddDicom {
    private final Activity activity;
    private final String orderId;
    private final String doctorId;
    /**
     * Used unless the caller sets another type before send; its enum name becomes the replyType
     * field.
     */
    public HHReplyType replyType = HHReplyType.DAsk;
    /**
     * The JSON is sent as-is as the message content and must be set before send. If it is null, an
     * empty string is sent.
     */
    public String dicomJson;

    public HHAddDicom(Activity activity, String orderId, String doctorId) {
        this.activity = activity;
        this.orderId = orderId;
        this.doctorId = doctorId;
    }

    public void send(HHDataControllerListener listener) {
        // Guava's ImmutableMap rejects null values, so each nullable value is swapped for an empty
        // string, which keeps the map build from throwing.
        ImmutableMap<String, Object> body = ImmutableMap.of(
                "orderId", orderId == null ? "" : orderId,
                "replyType", replyType.name(),
                "type", HHMessageType.dicom.name(),
                "content", dicomJson == null ? "" : dicomJson,
                "doctorId", doctorId == null ? "" : doctorId);
        // The server's message in the reply is not used: success only reports true, and a failure
        // passes the text from HHNetErrorHelper.
        HHNetFetch.request(activity, HHConsRequestConfig.post("/message/send", new TypeToken<HHModel<HHMessageViewModel>>() {
        }.getType(), null, body),
                data -> listener.onResult(true, null),
                error -> listener.onResult(false, HHNetErrorHelper.getMessage(error)));
    }
}
