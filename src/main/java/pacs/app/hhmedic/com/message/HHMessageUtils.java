/*
 * Builds message list rows (rating, notice, converted messages), picks the notify icon by row type
 * and tells the registered screen when a local message has been sent.
 */
package pacs.app.hhmedic.com.message;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;

/**
 * The bind listener is one static field, so only the last registered screen is told, and it stays
 * referenced until unRegister, whoever calls that.
 */
public class HHMessageUtils {
    private static HHMessageBindActListener bindListener;

    public static int notifyIcon(int itemType) {
        // Row type 16 gets the video icon. Every other type, including notify times 13 to 15, gets
        // the time icon.
        return itemType == 16 ? R.drawable.hh_message_notify_video_icon : R.drawable.hh_message_notify_time_icon;
    }

    /**
     * The star goes on the model first, because the one-argument entity constructor copies it from
     * there into the row.
     */
    public static HHMessageMultiEntity createEvaluate(float star) {
        HHMessageViewModel model = new HHMessageViewModel();
        model.itemType = 11;
        model.star = star;
        return new HHMessageMultiEntity(model);
    }

    /**
     * Builds a notice row of type 7 whose content is its shown text.
     */
    public static HHMessageMultiEntity createNotify(String content) {
        HHMessageViewModel model = new HHMessageViewModel();
        model.itemType = 7;
        model.messageType = HHMessageType.notice;
        model.content = content;
        return new HHMessageMultiEntity(model);
    }

    public static HHMessageMultiEntity convertEntity(HHMessageViewModel model) {
        return new HHMessageMultiEntity(model);
    }

    /** The server's messages (in order) as list rows. */
    public static ArrayList<HHMessageMultiEntity> convertList(List<HHMessageViewModel> models) {
        ArrayList<HHMessageMultiEntity> list = new ArrayList<>();
        // A null input gives an empty list, never null, so callers can use the result directly.
        if (models != null) {
            for (HHMessageViewModel model : models) {
                list.add(convertEntity(model));
            }
        }
        return list;
    }

    public static void registeBindListener(HHMessageBindActListener listener) {
        bindListener = listener;
    }

    public static void unRegister() {
        bindListener = null;
    }

    public static void sendSuccess() {
        // If no screen is registered, the send success is dropped.
        if (bindListener != null) {
            bindListener.onSendSuccess();
        }
    }
}
