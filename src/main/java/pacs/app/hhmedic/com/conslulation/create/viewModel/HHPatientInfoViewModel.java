/*
 * The patient component: name, age and sex (female/male), whether the patient came from a
 * collection, and whether anything was changed.
 */
package pacs.app.hhmedic.com.conslulation.create.viewModel;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import pacs.app.hhmedic.com.conslulation.model.HHPatientModel;

public class HHPatientInfoViewModel {
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> age = new ObservableField<>();
    public final ObservableBoolean female = new ObservableBoolean();
    public final ObservableBoolean male = new ObservableBoolean();
    public boolean fromCollection;
    public boolean valueChanged;

    public HHPatientInfoViewModel(HHPatientModel patient) {
        if (patient != null) {
            name.set(patient.name);
            // An age of zero or less leaves the field null, so canSubmit fails until an age is
            // typed.
            age.set(patient.age > 0 ? String.valueOf(patient.age) : null);
            // Both the Chinese form and the English word are accepted; any other or null sex
            // leaves both flags false.
            female.set("女".equals(patient.sex) || "female".equals(patient.sex));
            male.set("男".equals(patient.sex) || "male".equals(patient.sex));
        }
        // The callback is added only after the fields are filled from the patient, so loading an
        // existing patient does not set valueChanged.
        Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                valueChanged = true;
            }
        };
        name.addOnPropertyChangedCallback(callback);
        age.addOnPropertyChangedCallback(callback);
        female.addOnPropertyChangedCallback(callback);
        male.addOnPropertyChangedCallback(callback);
    }

    public boolean canSubmit() {
        // A name, an age and one of the two sexes are all required.
        return !TextUtils.isEmpty(name.get()) && !TextUtils.isEmpty(age.get()) && (female.get() || male.get());
    }

    public String sex() {
        // The Chinese form is always returned, whichever form was loaded; female wins if both
        // flags are set, and "" means none is picked.
        return female.get() ? "女" : male.get() ? "男" : "";
    }
}
