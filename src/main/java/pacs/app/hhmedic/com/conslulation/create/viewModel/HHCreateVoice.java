/*
 * The voice note of a form component: its local path (or URL), the uploaded file key, and the
 * upload state; a new path is uploaded at once through the form's uploader.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.text.TextUtils;

import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.media.HHUploader;

public class HHCreateVoice {
    public HHVoiceListener voiceListener;
    public String fileKey;
    public boolean uploading;
    public boolean failed;
    /**
     * Either a local file path or an http URL; null or empty means there is no voice.
     */
    private String mVoicePath;
    private final HHUploader uploader;
    /**
     * Runs when the path is set or removed, not when an upload succeeds or fails.
     */
    private final Runnable onChange;

    public HHCreateVoice(HHUploader uploader, String url, Runnable onChange) {
        this.uploader = uploader;
        this.mVoicePath = url;
        this.onChange = onChange;
    }

    public String getmVoicePath() {
        return mVoicePath;
    }

    public boolean haveVoicePath() {
        return !TextUtils.isEmpty(mVoicePath);
    }

    /**
     * The same path as the current one, including null for null, does nothing, so one recording is
     * not uploaded twice; a new path drops the old file key, notifies, then starts its upload.
     */
    public void addVoicePath(String path) {
        if (TextUtils.equals(path, mVoicePath)) {
            return;
        }
        mVoicePath = path;
        fileKey = null;
        changed();
        reUpload();
    }

    /**
     * Resets every field, so a later upload result for the old path no longer matches and is
     * ignored.
     */
    public void delVoicePath() {
        mVoicePath = null;
        fileKey = null;
        uploading = false;
        failed = false;
        changed();
    }

    public void reUpload() {
        // Nothing is uploaded when there is no path, when the path is already an http URL, or when
        // there is no uploader; the upload flags are then left as they were.
        if (!haveVoicePath() || mVoicePath.startsWith("http") || uploader == null) {
            return;
        }
        uploading = true;
        failed = false;
        uploader.addFilePath(mVoicePath);
    }

    /**
     * Returns false for a response about another file, so the caller can offer it to other
     * components; on a match it stores the file key, clears both flags and tells the listener.
     */
    public boolean onUploaded(HHUploadResponse response) {
        // This also drops a late response for a path that was replaced or removed after its upload
        // started.
        if (!haveVoicePath() || !TextUtils.equals(response.filePath, mVoicePath)) {
            return false;
        }
        uploading = false;
        failed = false;
        fileKey = response.file_key;
        if (voiceListener != null) voiceListener.onSuccess();
        return true;
    }

    /**
     * Matches by path as onUploaded does; on a match it marks the voice failed and leaves fileKey
     * as it was, which is null after a new path was set.
     */
    public boolean onFail(String path) {
        if (!haveVoicePath() || !TextUtils.equals(path, mVoicePath)) {
            return false;
        }
        uploading = false;
        failed = true;
        if (voiceListener != null) voiceListener.onFail();
        return true;
    }

    private void changed() {
        if (onChange != null) onChange.run();
    }
}
