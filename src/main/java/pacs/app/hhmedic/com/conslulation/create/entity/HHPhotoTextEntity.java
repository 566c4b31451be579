/*
 * Photo-and-text component, item type 6, that passes uploads, failures, loaded images and removals
 * to HHPhotoTextViewModel. Unlike the photo entity, it lets the view model apply the required flag
 * inside canSubmit(required).
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import app.galmenix.com.hhsdk.model.HHCaseImageModel;

import java.util.ArrayList;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPhotoTextViewModel;
import pacs.app.hhmedic.com.media.HHUploadResponse;

public class HHPhotoTextEntity extends HHCreateEntity {
    public HHPhotoTextViewModel photoTextViewModel;

    public HHPhotoTextEntity(int id, boolean _required) {
        super(id, _required);
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        // The voice check comes first, so a failed voice upload is reported even while images are
        // still uploading.
        if (photoTextViewModel.voiceError()) {
            return HHCreateErrorCode.uploadVoice;
        }
        if (photoTextViewModel.haveUploading()) {
            return HHCreateErrorCode.imageError;
        }
        // Returned when there is neither a voice error nor an upload still running.
        return HHCreateErrorCode.unkown;
    }

    @Override
    public boolean canSubmit() {
        // The required flag is passed in; the view model decides what an optional component needs.
        return photoTextViewModel.canSubmit(required);
    }

    @Override
    public boolean valueChange() {
        return photoTextViewModel.valueChanged;
    }

    @Override
    public boolean uploading() {
        return photoTextViewModel.haveUploading();
    }

    @Override
    public void updateContent(HHUploadResponse response) {
        photoTextViewModel.updateUpload(response);
    }

    @Override
    public boolean setError(String path) {
        return photoTextViewModel.setError(path);
    }

    @Override
    public void resumeValueChange() {
        // Only the flag is reset here; there is no resumeVideoSmall call as in HHPhotoEntity.
        photoTextViewModel.valueChanged = false;
    }

    @Override
    public int getItemType() {
        return 6;
    }

    @Override
    public void updateContent(ArrayList<HHCaseImageModel> models) {
        photoTextViewModel.updateContent(models);
    }

    @Override
    public void removeContent(ArrayList<String> models) {
        // Forwards the paths of the removed media to the view model.
        photoTextViewModel.removeImageModel(models);
    }
}
