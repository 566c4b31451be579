/*
 * Backs one photo or video slot in the creation form, identified by position. The three-argument
 * updateContent must run first, because it builds the HHThumbnailViewModel that every other image
 * method reads, and it copies context, case id, position and the diagnosing flag into it. Taps
 * post a create event for the slot's media type on the default EventBus. Upload results, errors
 * and deletions are routed back into the thumbnail's image list, and hasImages is kept in step for
 * bindings.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import app.galmenix.com.hhsdk.cache.HHCacheFile;
import app.galmenix.com.hhsdk.model.HHCaseImageModel;
import app.galmenix.com.hhsdk.utils.HHStringUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEvent;
import pacs.app.hhmedic.com.conslulation.create.event.HHCreateEventType;
import pacs.app.hhmedic.com.media.HHUploadResponse;

public class HHPhotoViewModel extends BaseObservable {

    private final Context context;
    public int position;
    public ArrayList demos;
    private boolean video;
    public boolean contentChanged;
    public HHThumbnailViewModel thumbnail;
    /**
     * Bound through a method reference so that every click passes the diagnosing check in
     * postCreateEvent.
     */
    public View.OnClickListener clickListener = this::onAddClick;

    public final ObservableBoolean hasImages = new ObservableBoolean();
    public boolean diagnosing  = false;

    public HHPhotoViewModel(Context context, int position) {
        this.context = context;
        this.position = position;
    }

    public void initKvo() {

    }

    private void onAddClick(View view) {
        postCreateEvent();
    }

    private void postCreateEvent() {
        if (diagnosing) {
            Toast.makeText(context, "当前诊疗过程完成后才可填写", Toast.LENGTH_SHORT).show();
        } else {
            // The video flag is set by updateContent; until that call it is false, so events are
            // posted as photo.
            HHCreateEventType type = video ? HHCreateEventType.video : HHCreateEventType.photo;
            EventBus.getDefault().post(new HHCreateEvent(type, position));
        }
    }

    private void refreshEmptyState() {
        // Reads thumbnail, which exists only after the three-argument updateContent has run.
        hasImages.set(!thumbnail.images.isEmpty());
    }

    /**
     * True only when the slot has at least one item and none is still uploading; an empty slot
     * counts as incomplete.
     */
    public boolean completeImages() {
        return haveImages() && !haveUploading();
    }

    public ArrayList<HHCaseImageModel> getImageContent() {
        ArrayList<HHCaseImageModel> images = thumbnail.images;
        for (HHCaseImageModel model : images) {
            // For a video whose small image is a local file, the path is saved in tempSmall and
            // smallImage is replaced with the file content in base64. This changes the shared list
            // in place, and resumeVideoSmall later restores the path.
            if (model.isVideo() && model.localSmall()) {
                model.tempSmall = model.smallImage;
                model.smallImage = HHStringUtils.base64(HHCacheFile.getFileContent(model.smallImage));
            }
        }
        return images;
    }

    public boolean haveDemo() {
        return demos != null && !demos.isEmpty();
    }

    public boolean haveImages() {
        return !thumbnail.images.isEmpty();
    }

    public boolean haveUploading() {
        return thumbnail.haveUploading();
    }

    public void removeImageModel(ArrayList<String> pics) {
        for (String path : pics) {
            Logger.e("removeImageModel ----->" + path);
            thumbnail.delModel(path);
        }
        refreshEmptyState();
    }

    public void resumeVideoSmall() {
        for (HHCaseImageModel model : thumbnail.images) {
            if (model.isVideo() && !TextUtils.isEmpty(model.tempSmall)) {
                model.smallImage = model.tempSmall;
            }
        }
    }

    public boolean setError(String path) {
        for (HHCaseImageModel model : thumbnail.images) {
            // Matches on imageurl and flags the whole thumbnail as errored on the first hit;
            // returns false when no item has that path.
            if (TextUtils.equals(model.imageurl, path)) {
                thumbnail.hasError.set(true);
                return true;
            }
        }
        return false;
    }

    public void updateContent(ArrayList<HHCaseImageModel> images, boolean isVideo, String caseId) {
        video = isVideo;
        thumbnail = new HHThumbnailViewModel(images, isVideo);
        thumbnail.context = context;
        thumbnail.caseId = caseId;
        thumbnail.position = position;
        thumbnail.diagnosing = diagnosing;
        refreshEmptyState();
    }

    public void updateUpload(HHUploadResponse res) {
        for (HHCaseImageModel model : thumbnail.images) {
            // Only the first item with a matching path is updated, then the loop ends.
            if (TextUtils.equals(model.imageurl, res.filePath)) {
                model.s3key = res.file_key;
                model.ultimemin = res.time;
                thumbnail.update();
                return;
            }
        }
    }

    public void updateContent(ArrayList<HHCaseImageModel> images) {
        thumbnail.images.addAll(images);
        contentChanged = true;
        refreshEmptyState();
    }

    public Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            contentChanged = true;
        }
    };
}
