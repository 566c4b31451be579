/*
 * One reply message being composed: text, a recorded voice file or picked images/videos. The local
 * view model it makes is shown at once; sending it uploads the local files (HHUploader), then posts
 * the message (POST /message/send) and turns the local row into the sent one, or marks it failed
 * so that a tap on its error icon sends it again.
 */
package pacs.app.hhmedic.com.conslulation.reply.sender;

import android.app.Activity;
import android.text.TextUtils;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;
import pacs.app.hhmedic.com.conslulation.reply.config.HHReplyType;
import pacs.app.hhmedic.com.media.HHUploadListener;
import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.media.HHUploader;
import pacs.app.hhmedic.com.message.HHMessageType;
import pacs.app.hhmedic.com.message.HHMessageUtils;
import pacs.app.hhmedic.com.message.HHMessageViewModel;

/**
 * The local view model it makes keeps this object as its sender, so a later send(model) call can
 * resend that row. A successful post clears that link.
 */
public class HHMessageContent implements HHMessageViewModel.Sender {
    /**
     * Callbacks for setImagePaths. onError fires when no given path is an existing file; otherwise
     * onSuccess fires.
     */
    public interface OnMessageContent {
        void onError(String error);

        void onSuccess();
    }

    private final Activity activity;
    private final String orderId;
    private final HHReplyType replyType;
    /**
     * Only one of the three contents is used, chosen in creatLocalViewModel by this order: a voice
     * URL first, then images, then text.
     */
    private String mText;
    private String mSundUrl;
    private ArrayList<String> mImagePaths;

    public HHMessageContent(Activity activity, String orderId, HHReplyType replyType) {
        this.activity = activity;
        this.orderId = orderId;
        this.replyType = replyType;
    }

    public void setmText(String text) {
        mText = text;
    }

    public void setmSundUrl(String url) {
        mSundUrl = url;
    }

    /** Keeps the existing files among paths; none gives onError. */
    public void setImagePaths(ArrayList<String> paths, boolean isCompress, OnMessageContent listener) {
        // isFile drops empty, missing and directory paths and keeps the order of the rest. If all
        // are dropped, mImagePaths keeps its earlier value.
        ArrayList<String> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    files.add(path);
                }
            }
        }
        if (files.isEmpty()) {
            if (listener != null) listener.onError("文件不存在");
            return;
        }
        mImagePaths = files;
        if (listener != null) listener.onSuccess();
    }

    /**
     * Matches the extension in any case, so "A.MOV" is a video, and a null path is not.
     */
    static boolean isVideoPath(String path) {
        String p = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov");
    }

    public HHMessageViewModel creatLocalViewModel() {
        HHMessageViewModel model = new HHMessageViewModel();
        if (!TextUtils.isEmpty(mSundUrl)) {
            model.itemType = 4;
            model.messageType = HHMessageType.voice;
            model.voiceUrl = mSundUrl;
        } else if (mImagePaths != null && !mImagePaths.isEmpty()) {
            model.itemType = 2;
            // Only the first path decides the type for the whole list, so images and videos are
            // not mixed in one message.
            model.messageType = isVideoPath(mImagePaths.get(0)) ? HHMessageType.video : HHMessageType.image;
            // A copy, so that later setImagePaths calls do not change a row already shown.
            model.images = new ArrayList<>(mImagePaths);
        } else {
            model.itemType = 6;
            model.messageType = HHMessageType.text;
            model.content = mText;
        }
        // The name and avatar come from the signed-in doctor's account. With no activity or no
        // stored doctor, they are left unset.
        HHDoctorInfo info = activity == null ? null : HHAccount.getInstance(activity).getmDoctorInfo();
        if (info != null) {
            model.name = info.name;
            model.avatarUrl = info.photourl;
        }
        // The row starts as sending and points back here, which lets send(model) and a later
        // resend reach this object.
        model.sendStatus = HHMessageViewModel.SendStatus.sending;
        model.sender = this;
        return model;
    }

    @Override
    public void send(HHMessageViewModel model) {
        // A text that is null or only whitespace fails at once, with no network call.
        if (model.messageType == HHMessageType.text && TextUtils.isEmpty(model.content == null ? null : model.content.trim())) {
            model.updateStatus(HHMessageViewModel.SendStatus.fail, "内容不能为空");
            return;
        }
        ArrayList<String> local = new ArrayList<>();
        // Entries starting with "http" are already on the server and are sent as they are. Only
        // the other entries are uploaded.
        if (model.voiceUrl != null && !model.voiceUrl.startsWith("http")) local.add(model.voiceUrl);
        if (model.images != null) {
            for (String path : model.images) if (path != null && !path.startsWith("http")) local.add(path);
        }
        // With nothing to upload, posting with an empty map makes remote() return each path
        // unchanged.
        if (local.isEmpty()) {
            post(model, new HashMap<>());
            return;
        }
        HashMap<String, String> urls = new HashMap<>();
        HHUploader uploader = new HHUploader(activity);
        uploader.addListener(new HHUploadListener() {
            // Only the first upload failure marks the row as failed. After that, no later success
            // can post the message.
            private boolean failed;

            @Override
            public void onFail(String error, String path) {
                if (!failed) {
                    failed = true;
                    model.updateStatus(HHMessageViewModel.SendStatus.fail, error);
                }
            }

            @Override
            public void onProgress(int progress, String path) {
            }

            @Override
            public void onSuccess(HHUploadResponse response) {
                // Each uploaded link is stored under the local path it came from. The post starts
                // when the map holds as many entries as there were local files: with 3 local
                // images, the third success posts.
                urls.put(response.filePath, response.url);
                if (!failed && urls.size() == local.size()) {
                    post(model, urls);
                }
            }
        });
        // The listener is added before the files, so that no upload result is missed.
        uploader.addFilePaths(local);
    }

    /**
     * Maps a local path to its uploaded link. A path that was never uploaded, such as an http one,
     * comes back unchanged.
     */
    private static String remote(String path, HashMap<String, String> urls) {
        String url = urls.get(path);
        return url == null ? path : url;
    }

    private void post(HHMessageViewModel model, HashMap<String, String> urls) {
        ImmutableMap.Builder<String, Object> body = ImmutableMap.builder();
        body.put("orderId", orderId == null ? "" : orderId);
        // A null reply type is sent as Total. This happens with a factory whose type was never
        // set.
        body.put("replyType", replyType == null ? HHReplyType.Total.name() : replyType.name());
        body.put("type", model.messageType.name());
        // Null fields are left out because the ImmutableMap builder rejects null values. Images
        // are sent with their uploaded links in place of local paths.
        if (model.content != null) body.put("content", model.content);
        if (model.voiceUrl != null) body.put("voiceUrl", remote(model.voiceUrl, urls));
        if (model.images != null) {
            ArrayList<String> images = new ArrayList<>();
            for (String path : model.images) images.add(remote(path, urls));
            body.put("images", images);
        }
        HHNetFetch.request(activity, HHConsRequestConfig.post("/message/send", new TypeToken<HHModel<HHMessageViewModel>>() {
        }.getType(), null, body.build()), (HHMessageViewModel sent) -> {
            // The server's id, time and media links replace the local ones, so the shown row
            // becomes the sent message. The sender is cleared so that it is not sent again.
            if (sent != null) {
                model.id = sent.id;
                model.timeText = sent.timeText;
                if (sent.voiceUrl != null) model.voiceUrl = sent.voiceUrl;
                if (sent.images != null) model.images = sent.images;
            }
            model.sender = null;
            model.updateStatus(HHMessageViewModel.SendStatus.success, null);
            HHMessageUtils.sendSuccess();
        }, error -> model.updateStatus(HHMessageViewModel.SendStatus.fail, HHNetErrorHelper.getMessage(error)));
    }
}
