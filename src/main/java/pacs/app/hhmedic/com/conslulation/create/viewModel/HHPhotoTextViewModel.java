/*
 * A photo component with a voice note: the media (thumbnail), the sample images (demos) and the
 * voice; the add button asks the form (HHCreateEvent) to pick photos for this component.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.text.TextUtils;
import android.view.View;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEventType;
import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.media.HHUploader;

public class HHPhotoTextViewModel {
    public boolean valueChanged;
    public String title;
    public final int position;
    public final HHThumbnailViewModel thumbnail;
    public ArrayList<HHCaseImageModel> demos;
    /**
     * The event carries this component's position, so the form knows which component to add the
     * picked photos to.
     */
    public View.OnClickListener clickListener = v -> EventBus.getDefault().post(new HHCreateEvent(HHCreateEventType.photo, getPosition()));
    private final HHCreateVoice voice;

    public HHPhotoTextViewModel(HHUploader uploader, int position, String title, ArrayList<HHCaseImageModel> images,
                                ArrayList<HHCaseImageModel> demos, String voiceUrl) {
        this.position = position;
        this.title = title;
        this.demos = demos;
        thumbnail = new HHThumbnailViewModel(images, false);
        thumbnail.position = position;
        // A change to the voice note counts as an edit of this component.
        voice = new HHCreateVoice(uploader, voiceUrl, () -> valueChanged = true);
    }

    private int getPosition() {
        return position;
    }

    public HHCreateVoice getVoice() {
        return voice;
    }

    public boolean voiceError() {
        return voice.failed;
    }

    public boolean haveUploading() {
        return thumbnail.haveUploading() || voice.uploading;
    }

    public boolean haveVoicePath() {
        return voice.haveVoicePath();
    }

    public boolean haveDemo() {
        return demos != null && !demos.isEmpty();
    }

    public boolean canSubmit(boolean required) {
        // A pending upload or a failed voice note blocks submitting even when the component is
        // optional.
        if (haveUploading() || voiceError()) return false;
        // A required component needs at least one image or a recorded voice note; an optional one
        // may stay empty.
        return !required || thumbnail.haveImages() || voice.haveVoicePath();
    }

    public void updateUpload(HHUploadResponse response) {
        // The voice gets the reply first; when it claims the reply, the images are not searched.
        if (voice.onUploaded(response)) return;
        for (HHCaseImageModel model : thumbnail.images) {
            // The image is matched by the local path it was uploaded from. On a match, its file
            // key and time are stored, and update() clears the error mark once no image is still
            // uploading.
            if (TextUtils.equals(model.imageurl, response.filePath)) {
                model.s3key = response.file_key;
                model.ultimemin = response.time;
                thumbnail.update();
                return;
            }
        }
    }

    /**
     * Returns true when the failed path belongs to this component (voice or image), so the caller
     * can stop searching other components.
     */
    public boolean setError(String path) {
        if (voice.onFail(path)) return true;
        for (HHCaseImageModel model : thumbnail.images) {
            if (TextUtils.equals(model.imageurl, path)) {
                thumbnail.hasError.set(true);
                return true;
            }
        }
        return false;
    }

    public void updateContent(ArrayList<HHCaseImageModel> images) {
        // Appended after the existing images, so the newest ones are the ones shown on top of the
        // thumbnail stack.
        thumbnail.images.addAll(images);
        valueChanged = true;
    }

    public void removeImageModel(ArrayList<String> paths) {
        // Each path removes only the first image with that local path; unknown paths are ignored.
        for (String path : paths) thumbnail.delModel(path);
        valueChanged = true;
    }
}
