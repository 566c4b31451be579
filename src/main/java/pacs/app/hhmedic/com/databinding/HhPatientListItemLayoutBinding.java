/*
 * Binding of hh_patient_list_item_layout (hand-written in place of the data-binding compiler's):
 * a patient row shows the record's patient name and summary.
 */
package pacs.app.hhmedic.com.databinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.patient.entity.PatientListItem;

/**
 * Fills a patient row's name and info text from a PatientListItem.
 */
public class HhPatientListItemLayoutBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView info;
    private PatientListItem mPatient;
    private Context mContext;

    public HhPatientListItemLayoutBinding(View root) {
        super(root);
        name = root.findViewById(R.id.name);
        info = root.findViewById(R.id.info);
    }

    public PatientListItem getPatient() {
        return mPatient;
    }

    /**
     * Runs pending bindings right after storing the patient, so the row updates in the same call.
     */
    public void setPatient(PatientListItem patient) {
        mPatient = patient;
        executePendingBindings();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Only stores the context; it runs no bindings, and executeBindings does not read it.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    protected void executeBindings() {
        // A null patient blanks both texts to "" instead of leaving the previous row's values in
        // place.
        name.setText(mPatient == null ? "" : mPatient.name);
        info.setText(mPatient == null ? "" : mPatient.info);
    }
}
