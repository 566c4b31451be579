/*
 * Binding of hh_patient_complete_section (hand-written in place of the data-binding compiler's):
 * the completed records' header holds no variables.
 */
package pacs.app.hhmedic.com.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class HhPatientCompleteSectionBinding extends ViewDataBinding {

    public HhPatientCompleteSectionBinding(View root) {
        super(root);
    }
}
