/*
 * Photo component, item type 8, that passes upload responses, upload failures, loaded case images
 * and removals to HHPhotoViewModel. Validation combines haveImages and haveUploading. The
 * contentChanged flag lives in the view model and is reset through resumeValueChange.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPhotoViewModel;
import pacs.app.hhmedic.com.media.HHUploadResponse;

public class HHPhotoEntity extends HHCreateEntity {
    public HHPhotoViewModel photoViewModel;

    public HHPhotoEntity(int id, boolean _required) {
        super(id, _required);
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        // Checked in order: no images gives emptyData, an upload still running gives imageError,
        // and anything else gives unkown.
        if (!photoViewModel.haveImages()) {
            return HHCreateErrorCode.emptyData;
        }
        if (photoViewModel.haveUploading()) {
            return HHCreateErrorCode.imageError;
        }
        return HHCreateErrorCode.unkown;
    }

    @Override
    public boolean canSubmit() {
        // Uploads still running block submission whether or not the component is required.
        // Example: optional with 2 images, 1 still uploading, returns false; optional with no
        // images returns true; required with no images returns false.
        if (photoViewModel.haveImages() && photoViewModel.haveUploading()) return false;
        if (required) {
            return photoViewModel.haveImages();
        }
        return true;
    }

    @Override
    public boolean valueChange() {
        return photoViewModel.contentChanged;
    }

    @Override
    public boolean uploading() {
        return photoViewModel.haveUploading();
    }

    @Override
    public void updateContent(HHUploadResponse response) {
        photoViewModel.updateUpload(response);
    }

    @Override
    public boolean setError(String path) {
        return photoViewModel.setError(path);
    }

    @Override
    public void resumeValueChange() {
        photoViewModel.contentChanged = false;
        // Resetting also calls resumeVideoSmall on the view model.
        photoViewModel.resumeVideoSmall();
    }

    @Override
    public int getItemType() {
        return 8;
    }

    @Override
    public void updateContent(ArrayList<HHCaseImageModel> models) {
        photoViewModel.updateContent(models);
    }

    @Override
    public void removeContent(ArrayList<String> models) {
        // models must be non-null, because its size is read for the log before forwarding.
        Logger.e("Entity do removeContent ---->" + models.size());
        photoViewModel.removeImageModel(models);
    }
}
