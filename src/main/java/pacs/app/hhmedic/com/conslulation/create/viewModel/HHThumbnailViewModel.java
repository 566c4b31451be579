/*
 * The media of a photo component, shown as up to three stacked previews (the newest on top); a
 * medium with a local path and no file key yet is still uploading.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import java.util.ArrayList;

public class HHThumbnailViewModel {
    public enum HHThumPosition {
        top, center, bottom
    }

    public final ObservableArrayList<HHCaseImageModel> images = new ObservableArrayList<>();
    public final ObservableBoolean hasError = new ObservableBoolean(false);
    public final boolean isVideo;
    public Context context;
    public String caseId;
    public int position;
    public boolean diagnosing;

    public HHThumbnailViewModel(ArrayList<HHCaseImageModel> list, boolean isVideo) {
        this.isVideo = isVideo;
        if (list != null) images.addAll(list);
    }

    public boolean haveImages() {
        return !images.isEmpty();
    }

    public boolean haveUploading() {
        for (HHCaseImageModel model : images) {
            if (isUploading(model)) return true;
        }
        return false;
    }

    static boolean isUploading(HHCaseImageModel model) {
        return model.imageurl != null && !model.imageurl.startsWith("http") && TextUtils.isEmpty(model.s3key);
    }

    public void delModel(String path) {
        int index = 0;
        for (HHCaseImageModel model : new ArrayList<>(images)) {
            if (TextUtils.equals(model.imageurl, path)) {
                images.remove(index);
                return;
            }
            index++;
        }
    }

    /** Called when an upload finished: the error mark stays only while a failed medium remains. */
    public void update() {
        if (!haveUploading()) hasError.set(false);
    }

    public String getImageUrl(HHThumPosition position) {
        int index = images.size() - 1 - position.ordinal();
        if (index < 0) return null;
        HHCaseImageModel model = images.get(index);
        if (model.isVideo() && !TextUtils.isEmpty(model.smallImage)) return model.smallImage;
        return model.imageurl;
    }
}
