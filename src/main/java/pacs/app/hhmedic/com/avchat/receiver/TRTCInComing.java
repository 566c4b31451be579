/*
 * Handles an incoming video-call notification for a consultation order. accept keeps re-posting
 * itself every 200 ms on a shared handler until the main task is no longer launching, then hands
 * the Body to the single shared instance. handleIncoming fetches the order's consultation detail.
 * Unless the chat lock is held, it then asks for a room id and opens TrtcChatAct in its waiting
 * state with the order and room. A busy flag, shared with the request callback, turns away a
 * notification that arrives while a detail request is in flight. The detail controller is built
 * once and reused; each call gets a video controller for its own order.
 */
package pacs.app.hhmedic.com.avchat.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.avchat.HHChatLock;
import pacs.app.hhmedic.com.avchat.data.HHAvChatDataController;
import pacs.app.hhmedic.com.avchat.trtc.TrtcChatAct;
import pacs.app.hhmedic.com.avchat.trtc.tim.Body;
import pacs.app.hhmedic.com.conslulation.dataController.HHConsulationDetailController;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationDetailModel;
import pacs.app.hhmedic.com.conslulation.video.data.HHVideoDataController;
import pacs.app.hhmedic.com.conslulation.video.data.model.GetRoomIdModel;
import pacs.app.hhmedic.com.utils.Handlers;

public class TRTCInComing {
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static TRTCInComing instance;
    private final Context context;

    private HHConsulationDetailController detailController;
    private HHVideoDataController videoController;

    private Body body;
    /**
     * True from the start of a detail request until its result arrives.
     */
    private boolean busy = false;

    private TRTCInComing(Context context) {
        this.context = context;
    }

    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored because
     * the instance already exists.
     */
    public static TRTCInComing getInstance(Context context) {
        synchronized (TRTCInComing.class) {
            if (instance == null)
                instance = new TRTCInComing(context);
            return instance;
        }
    }

    private void handleIncoming(Body body) {
        Logger.e("enter callback --->");
        if (body == null)
            return;
        // A notification that arrives while a request is pending is dropped. The log still carries
        // the earlier body's order id, because this.body has not been replaced yet. busy stays set
        // until the pending request's result arrives.
        if (busy) {
            Logger.e("have new incoming ,but can not deal");
            sendCommonLog("有其他视频正在处理");
            return;
        }
        this.body = body;
        busy = true;
        String orderId = this.body.getOrderId();
        // The shared detail controller is asked for this order. The result fills
        // detailController.mData, which the room-id step below reads.
        createDetailController(this.body.getOrderId()).requestDetailWithId(orderId, new HHDataControllerListener() {
            @Override
            public void onResult(boolean result, String reason) {
                // Cleared on every result, success or failure, before any further work.
                busy = false;
                try {
                    if (!result) {
                        Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // While a chat holds the lock, the call is logged as abandoned and no room is
                    // requested.
                    if (HHChatLock.Companion.isLock()) {
                        if (TRTCInComing.this.body != null) {
                            sendCommonLog("有其他视频正在处理,放弃");
                            return;
                        }
                    } else {
                        if (detailController == null || detailController.mData == null)
                            return;
                        // The room id is requested only after the detail has loaded, since the
                        // activity needs both the order from the detail and the room.
                        createVideoController(TRTCInComing.this.body.getOrderId()).getRoomId(new Response.Listener<GetRoomIdModel>() {
                            @Override
                            public void onResponse(GetRoomIdModel getRoomIdModel) {
                                String roomId = getRoomIdModel.getRoomId();
                                // A missing or empty room id ends the flow silently.
                                if (roomId == null || TextUtils.isEmpty(roomId))
                                    return;
                                HHConsulationDetailModel model = detailController.mData;
                                TrtcChatAct.Companion.wait(context, model.order, roomId);
                            }
                        }, new Response.ErrorListener() {
                            // A room-id error is shown like a failed detail request.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast.makeText(context, HHNetErrorHelper.getMessage(volleyError), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Any exception thrown inside the callback, such as from the toast or from
                    // launching the activity, is logged rather than propagated.
                    Logger.e("requestDetailWithId error:" + ex.getMessage());
                }
            }
        });
    }

    /**
     * The order id is used only when the controller is first created; later calls return the
     * existing controller.
     */
    private HHConsulationDetailController createDetailController(String orderId) {
        if (detailController == null)
            detailController = new HHConsulationDetailController(orderId, context);
        return detailController;
    }

    private HHVideoDataController createVideoController(String orderId) {
        videoController = new HHVideoDataController(context, orderId);
        return videoController;
    }

    /**
     * Attaches the current body's order id to the log, or an empty string when no body has been
     * stored yet.
     */
    private void sendCommonLog(String content) {
        String orderId = "";
        if (body != null) {
            orderId = body.getOrderId();
        }
        HHAvChatDataController.getInstance(context).sendCommonLog(orderId,content);
    }

    public static void accept(final Context context, final Body body) {
        //主界面还在启动时延后重试
        Runnable runnable = () -> {
            // With no retry limit, this loop continues every 200 ms for as long as the main task
            // reports it is launching.
            if (!HHAppUtils.isMainTaskLaunching()) {
                TRTCInComing.getInstance(context).handleIncoming(body);
                return;
            }else {
                accept(context,body);
            }
        };
        Handlers.sharedHandler(context).postDelayed(runnable, 200);
    }
}
