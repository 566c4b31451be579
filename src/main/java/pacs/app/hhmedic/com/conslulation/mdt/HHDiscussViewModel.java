/*
 * Builds the discussion's rows once, at construction, and answers row taps by position. The
 * optional notice row sits at position 0, so positions from the list index mMessages directly,
 * notice included. A long press copies a message's text, and an image tap opens the image browser
 * on that message's images.
 */
package pacs.app.hhmedic.com.conslulation.mdt;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import java.util.ArrayList;
import java.util.List;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.HHConsultationRoute;
import pacs.app.hhmedic.com.message.HHMessageMultiEntity;
import pacs.app.hhmedic.com.message.HHMessageUtils;
import pacs.app.hhmedic.com.message.HHMessageViewModel;

/**
 * The discussion's messages, with the order's tips as a notice on top.
 */
public class HHDiscussViewModel {
    private final Activity mActivity;
    private final ArrayList<HHMessageMultiEntity> mMessages = new ArrayList<>();

    public HHDiscussViewModel(Activity activity, List<HHMessageViewModel> messages, String tips) {
        mActivity = activity;
        if (!TextUtils.isEmpty(tips)) {
            mMessages.add(HHMessageUtils.createNotify(tips));
        }
        mMessages.addAll(HHMessageUtils.convertList(messages));
    }

    public int getLastPosition() {
        // Index of the last row for scrolling; 0 for an empty list, so it never goes negative.
        return Math.max(mMessages.size() - 1, 0);
    }

    public ArrayList<HHMessageMultiEntity> getMessageList() {
        // The live list, not a copy.
        return mMessages;
    }

    private HHMessageViewModel messageAt(int position) {
        // An out-of-range position gives null, so both tap handlers do nothing.
        if (position < 0 || position >= mMessages.size()) return null;
        return mMessages.get(position).getModel();
    }

    /** A long press copies a text message. */
    public void onItemLongClick(int position) {
        HHMessageViewModel message = messageAt(position);
        if (message == null || TextUtils.isEmpty(message.content)) return;
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.content));
        Toast.makeText(mActivity, R.string.hh_copy_success, Toast.LENGTH_SHORT).show();
    }

    public void onImageClick(int position) {
        HHMessageViewModel message = messageAt(position);
        if (message == null || message.images == null || message.images.isEmpty()) return;
        ArrayList<HHCaseImageModel> images = new ArrayList<>();
        // Each image URL becomes a case image model, and the browser always opens at the first
        // image, whichever one was tapped.
        for (String url : message.images) {
            images.add(new HHCaseImageModel(url));
        }
        HHConsultationRoute.forwardImageBrowser(mActivity, images, 0);
    }
}
