/*
 * One message of a consultation thread, as the server sends it (Gson fills the public fields) or
 * as a reply builds it locally before it is sent. itemType is the adapter's row type (text
 * send/receive 6/1, voice 4/3, image 2/5, notices 7/10/12, rating 11, notify times 13-16, pay 17,
 * files 18/19). changeObservable fires whenever the send state or the content changes.
 */
package pacs.app.hhmedic.com.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import androidx.databinding.ObservableInt;

import java.util.ArrayList;

public class HHMessageViewModel {
    public enum SendStatus {
        sending, success, fail;

        public boolean error() {
            return this == fail;
        }
    }

    /** Sends a local message; set by the reply content that made it. */
    public interface Sender {
        void send(HHMessageViewModel model);
    }

    public String id;
    public int itemType;
    public String timeText;
    public String avatarUrl;
    public String content;
    public String voiceUrl;
    public String name;
    public ArrayList<String> images;
    public boolean showAddVideo;
    public float star;
    public HHMessageType messageType = HHMessageType.text;
    public HHMessageStatus status = HHMessageStatus.normal;
    public transient CharSequence spannableContent;
    public transient SendStatus sendStatus = SendStatus.success;
    public transient ObservableInt changeObservable = new ObservableInt(0);
    public transient Sender sender;
    public transient String sendError;

    public HHMessageViewModel() {
    }

    public CharSequence createSpannableString(Context context) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return Html.fromHtml(content);
    }

    public boolean hasCount() {
        return images != null && images.size() > 1;
    }

    public String getCount() {
        return String.valueOf(images == null ? 0 : images.size());
    }

    public boolean isVideo() {
        return messageType == HHMessageType.video;
    }

    public String imageUrl() {
        if (images == null || images.isEmpty()) {
            return null;
        }
        String url = images.get(0);
        if (isVideo() && url != null && url.startsWith("http")) {
            return url + (url.contains("?") ? "&" : "?") + "x-oss-process=video/snapshot,t_0,f_jpg";
        }
        return url;
    }

    public boolean isSending() {
        return sendStatus == SendStatus.sending;
    }

    public void send() {
        if (sender == null) {
            return;
        }
        updateStatus(SendStatus.sending, null);
        sender.send(this);
    }

    public void resend() {
        if (sendStatus.error()) {
            send();
        }
    }

    public void updateStatus(SendStatus status, String error) {
        sendStatus = status;
        sendError = error;
        changed();
    }

    public void changed() {
        changeObservable.set(changeObservable.get() + 1);
    }
}
