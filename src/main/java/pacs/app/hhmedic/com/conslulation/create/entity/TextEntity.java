/*
 * Text component, item type 3, that passes voice upload responses and failures to HHTextViewModel.
 * Change tracking, uploads and failures cope with an unassigned view model. getErrorCode and
 * canSubmit on a required component use it directly.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHTextViewModel;
import pacs.app.hhmedic.com.media.HHUploadResponse;

public class TextEntity extends HHCreateEntity {
    public HHTextViewModel textViewModel;

    public TextEntity(int id, boolean _required) {
        super(id, _required);
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        return textViewModel.getErrorCode();
    }

    @Override
    public boolean canSubmit() {
        if (required)
            return textViewModel.haveContent();
        return true;
    }

    @Override
    public boolean valueChange() {
        // Returns false when no view model is assigned.
        return textViewModel != null && textViewModel.valueChanged;
    }

    @Override
    public void updateContent(HHUploadResponse response) {
        if (textViewModel != null)
            textViewModel.updateUpload(response);
    }

    @Override
    public boolean setError(String path) {
        // Returns true only when a view model exists and accepts the failed path.
        return textViewModel != null && textViewModel.voiceUploadFail(path);
    }

    @Override
    public void resumeValueChange() {
        if (textViewModel != null)
            textViewModel.valueChanged = false;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
