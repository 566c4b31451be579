/*
 * Patient information component, item type 2. getErrorCode checks name, then age, then sex, and
 * returns the first one missing. canSubmit and change tracking come from HHPatientInfoViewModel.
 */
package pacs.app.hhmedic.com.conslulation.create.entity;

import android.text.TextUtils;

import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPatientInfoViewModel;

public class PatientEntity extends HHCreateEntity {
    public HHPatientInfoViewModel patientInfoViewModel;

    public PatientEntity(int id, boolean _required) {
        super(id, _required);
    }

    public boolean havePatientName() {
        // A null or empty name counts as missing.
        return !TextUtils.isEmpty(patientInfoViewModel.name.get());
    }

    @Override
    public HHCreateErrorCode getErrorCode() {
        if (!havePatientName()) {
            // A missing name gets its own error code when the patient came from a collection.
            if (patientInfoViewModel.fromCollection) {
                return HHCreateErrorCode.patientNameFromCollection;
            }
            return HHCreateErrorCode.patientName;
        }
        if (TextUtils.isEmpty(patientInfoViewModel.age.get())) {
            return HHCreateErrorCode.patientAge;
        }
        // Sex is missing only when neither the female nor the male flag is set.
        if (!patientInfoViewModel.female.get() && !patientInfoViewModel.male.get()) {
            return HHCreateErrorCode.patientSex;
        }
        return HHCreateErrorCode.unkown;
    }

    @Override
    public boolean canSubmit() {
        // Decided by the view model alone, separately from the checks in getErrorCode.
        return patientInfoViewModel.canSubmit();
    }

    @Override
    public boolean valueChange() {
        return patientInfoViewModel.valueChanged;
    }

    @Override
    public void resumeValueChange() {
        patientInfoViewModel.valueChanged = false;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
