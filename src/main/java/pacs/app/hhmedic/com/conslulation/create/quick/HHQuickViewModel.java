/*
 * The quick create form's state: as the full form, plus the patient summary shown for confirmation
 * before submitting (a plain question when the form has no patient).
 */
package pacs.app.hhmedic.com.conslulation.create.quick;

import android.content.Intent;
import android.text.TextUtils;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.conslulation.create.entity.HHCreateEntity;
import pacs.app.hhmedic.com.conslulation.create.entity.PatientEntity;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHCreateViewModel;
import pacs.app.hhmedic.com.conslulation.create.viewModel.HHPatientInfoViewModel;
import pacs.app.hhmedic.com.conslulation.model.HHConsulationModel;

public class HHQuickViewModel extends HHCreateViewModel {
    public HHQuickViewModel(HHQuickCreateAct context, HHConsulationModel order) {
        super(context, order);
    }

    public HHQuickViewModel(HHQuickCreateAct context, Intent intent) {
        super(context, intent);
    }

    /**
     * Fills the confirmation text from the first patient entity that has a patient view model,
     * with name, sex and age in that order; any later patient entities are ignored.
     */
    public String getPatientInfo() {
        for (HHCreateEntity entity : entities) {
            if (entity instanceof PatientEntity && ((PatientEntity) entity).patientInfoViewModel != null) {
                HHPatientInfoViewModel p = ((PatientEntity) entity).patientInfoViewModel;
                // A null name and an empty or null age both become "", so the format string never
                // gets null for them; sex is passed as p.sex() returns it.
                String name = p.name.get() == null ? "" : p.name.get();
                String age = TextUtils.isEmpty(p.age.get()) ? "" : p.age.get();
                return context.getString(R.string.hh_create_confirm_patient, name, p.sex(), age);
            }
        }
        // Reached when entities is empty or holds no patient entity with a view model, for example
        // before setComponents has run, so the user gets a plain submit question.
        return context.getString(R.string.hh_create_confirm_submit);
    }
}
