/*
 * Makes the reply content of an order for the current reply type; each getMessageContent() call
 * gives a fresh content for one message.
 */
package pacs.app.hhmedic.com.conslulation.reply.sender;

import android.app.Activity;

import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;

public class HHMessageFactory {
    private final Activity activity;
    private final String orderId;
    private HHReplyType mMessageType;

    public HHMessageFactory(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    public void updateMessageType(HHReplyType type) {
        mMessageType = type;
    }

    public HHReplyType getmMessageType() {
        return mMessageType;
    }

    public HHMessageContent getMessageContent() {
        return new HHMessageContent(activity, orderId, mMessageType);
    }
}
