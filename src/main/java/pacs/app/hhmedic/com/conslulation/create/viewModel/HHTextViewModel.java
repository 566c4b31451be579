/*
 * A text component with an optional voice note: the text, the voice, and whether they changed.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateErrorCode;
import pacs.app.hhmedic.com.media.HHUploadResponse;
import pacs.app.hhmedic.com.media.HHUploader;

public class HHTextViewModel {
    public final ObservableField<String> content = new ObservableField<>();
    public String title;
    public String hint;
    public boolean valueChanged;
    private final HHCreateVoice voice;

    public HHTextViewModel(HHUploader uploader, String title, String text, String voiceUrl) {
        this.title = title;
        content.set(text);
        // Recording or removing the voice note also marks the component as changed.
        voice = new HHCreateVoice(uploader, voiceUrl, () -> valueChanged = true);
        // Registered after the initial text is set, so loading saved text does not count as a
        // change.
        content.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                valueChanged = true;
            }
        });
    }

    public HHCreateVoice getVoice() {
        return voice;
    }

    public boolean haveContent() {
        // Text is trimmed first, so "   " counts as empty. Either real text or a recorded voice
        // note is enough.
        return !TextUtils.isEmpty(content.get() == null ? null : content.get().trim()) || voice.haveVoicePath();
    }

    public boolean haveVoicePath() {
        return voice.haveVoicePath();
    }

    public HHCreateErrorCode getErrorCode() {
        // A failed voice upload is reported before emptiness, even if text is present.
        if (voice.failed) return HHCreateErrorCode.uploadVoice;
        if (!haveContent()) return HHCreateErrorCode.emptyData;
        return HHCreateErrorCode.unkown;
    }

    public void updateUpload(HHUploadResponse response) {
        // The result of onUploaded is dropped, since the voice is this component's only upload.
        voice.onUploaded(response);
    }

    public boolean voiceUploadFail(String path) {
        return voice.onFail(path);
    }
}
