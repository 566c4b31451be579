/*
 * DICOM component, item type 7, whose validity is decided by its view model. A required component
 * uses canSubmitIfMust and an optional one uses checkDataIfHaveInfo. The error code is always
 * dicom, and no changes are tracked.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHDicomViewModel;

public class HHDicomEntity extends HHCreateEntity {
    public HHDicomViewModel dicomViewModel;

    public HHDicomEntity(int id, boolean _required) {
        super(id, _required);
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        return HHCreateErrorCode.dicom;
    }

    @Override
    public boolean canSubmit() {
        // dicomViewModel must be assigned before this runs, because it is used without the null
        // check that updateInnerTips has.
        if (required) {
            return dicomViewModel.canSubmitIfMust();
        }
        return dicomViewModel.checkDataIfHaveInfo();
    }

    @Override
    public boolean valueChange() {
        return false;
    }

    @Override
    public void resumeValueChange() {
    }

    @Override
    public int getItemType() {
        return 7;
    }

    public void updateInnerTips() {
        if (dicomViewModel != null) {
            dicomViewModel.setInnerTips();
        }
    }
}
