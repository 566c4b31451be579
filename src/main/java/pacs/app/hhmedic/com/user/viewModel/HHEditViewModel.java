/*
 * State of the profile editor, filled from the signed-in doctor's info: hospital with department
 * and title are picked (HHUserRoute, results through result()), speciality and the extra text are
 * typed. A changed hospital or title needs a reason (the excuse): isExcuse turns true when such a
 * change is picked, and canSave refuses to save without it.
 */
package pacs.app.hhmedic.com.user.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHDoctorTitle;
import app.galmenix.com.hhsdk.model.HHSubDept;
import app.galmenix.com.hhsdk.model.HHospital;

import com.google.common.collect.ImmutableMap;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.user.HHUserRoute;
import pacs.app.hhmedic.com.user.data.HHTitleDataController;

public class HHEditViewModel {

    private final Activity mActivity;
    /**
     * Either the signed-in doctor's info or, when none is cached, an empty HHDoctorInfo;
     * editSuccess writes the saved values into it.
     */
    private final HHDoctorInfo doctor;

    public final ObservableBoolean isExcuse = new ObservableBoolean(false);
    public final ObservableField<String> hospital = new ObservableField<>();
    public final ObservableField<String> depart = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> speciality = new ObservableField<>();
    public final ObservableField<String> extra = new ObservableField<>();
    public final ObservableField<String> excuse = new ObservableField<>();

    /**
     * hospitalId starts from the doctor's own hospital; departId and titleId stay null until a
     * picker returns them.
     */
    private String hospitalId;
    private String departId;
    private String titleId;
    /**
     * changed is set by any title or hospital pick and makes data() send the excuse and canSave
     * demand it; hospitalChanged is set only by a hospital pick.
     */
    private boolean changed;
    private boolean hospitalChanged;

    /**
     * The picked hospital comes back through result().
     */
    public final View.OnClickListener hospitalClick = v -> HHUserRoute.selectHospital(getActivity(), false);
    public final View.OnClickListener titleClick = v -> pickTitle();

    public HHEditViewModel(Activity activity) {
        mActivity = activity;
        HHDoctorInfo info = HHAccount.getInstance(activity).getmDoctorInfo();
        doctor = info == null ? new HHDoctorInfo() : info;
        hospital.set(doctor.hospital);
        depart.set(doctor.department);
        title.set(doctor.title);
        speciality.set(doctor.speciality);
        // Department and title ids are not taken from the doctor, so they are known only after a
        // pick.
        hospitalId = doctor.hospitalid;
    }

    private Activity getActivity() {
        return mActivity;
    }

    private void pickTitle() {
        // Opens the picker from the static cache when it holds titles; otherwise loads them first,
        // opens the picker only if loading worked, and shows the error message otherwise.
        if (HHTitleDataController.haveTitlesInCache()) {
            HHUserRoute.selectTitle(mActivity, HHTitleDataController.getTitles(), -1);
        } else {
            new HHTitleDataController(mActivity).requestTitle((ok, msg) -> {
                if (ok) {
                    HHUserRoute.selectTitle(mActivity, HHTitleDataController.getTitles(), -1);
                } else {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Picker results: 1 a title, 2 or 3 a hospital with its department.
     */
    public void result(int requestCode, Intent data) {
        // data is used without a null check, so it must not be null for these request codes.
        if (requestCode == 1) {
            HHDoctorTitle t = (HHDoctorTitle) data.getSerializableExtra("select_title");
            if (t != null) {
                title.set(t.value);
                titleId = t.keyStr;
                // A picked title always counts as a change, even when it equals the current title.
                markChanged();
            }
        } else if (requestCode == 2 || requestCode == 3) {
            HHospital h = (HHospital) data.getSerializableExtra("select_hospital");
            HHSubDept d = (HHSubDept) data.getSerializableExtra("select_depart");
            // Hospital and department are handled separately: a department arriving without a
            // hospital updates depart but marks nothing as changed.
            if (h != null) {
                hospital.set(h.name);
                hospitalId = h.hospitalid;
                hospitalChanged = true;
                markChanged();
            }
            if (d != null) {
                depart.set(d.name);
                // The department's numeric id is sent as a string.
                departId = String.valueOf(d.id);
            }
        }
    }

    private void markChanged() {
        changed = true;
        // The excuse input appears as soon as a change is picked.
        isExcuse.set(true);
    }

    /**
     * The typing moved to speciality or extra: the excuse input gives up its focus.
     */
    public void endEditDepart() {
        // Only the input is hidden; changed stays set, so canSave still asks for the excuse.
        isExcuse.set(false);
    }

    public boolean canSave() {
        // Text is trimmed first, so a speciality of only spaces counts as empty; speciality is
        // checked before the excuse.
        if (TextUtils.isEmpty(trim(speciality.get()))) {
            Toast.makeText(mActivity, R.string.hh_user_empty_speciality, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (changed && TextUtils.isEmpty(trim(excuse.get()))) {
            Toast.makeText(mActivity, R.string.hh_user_empty_excuse, Toast.LENGTH_SHORT).show();
            // Brings the excuse input back if endEditDepart had hidden it.
            isExcuse.set(true);
            return false;
        }
        return true;
    }

    public ImmutableMap<String, Object> data() {
        ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
        // Speciality and extra are always sent, as "" when null.
        builder.put("speciality", trim(speciality.get()));
        builder.put("extra", trim(extra.get()));
        if (changed) {
            // Hospital and department go together: a hospital picked without a department sends
            // neither. Example: picking only a title sends speciality, extra, titleid and excuse.
            if (hospitalChanged && departId != null) {
                builder.put("hospitalid", hospitalId);
                builder.put("deptid", departId);
            }
            if (titleId != null) builder.put("titleid", titleId);
            builder.put("excuse", trim(excuse.get()));
        }
        return builder.build();
    }

    /**
     * Keeps the saved values in the cached doctor info until the fresh info arrives.
     */
    public void editSuccess() {
        doctor.speciality = trim(speciality.get());
        // Hospital fields are copied only after a hospital pick; the title only after a title
        // pick.
        if (hospitalChanged) {
            doctor.hospital = hospital.get();
            doctor.hospitalid = hospitalId;
            doctor.department = depart.get();
        }
        if (titleId != null) {
            doctor.title = title.get();
        }
        // Without a doctorid, as with the empty fallback info, the account is not updated.
        if (doctor.doctorid != null) {
            HHAccount.getInstance(mActivity).updateDoctorInfo(doctor);
        }
    }

    public CharSequence getSpeciality() {
        return speciality.get() == null ? "" : speciality.get();
    }

    /**
     * Places the cursor at the end of the speciality text, e.g. "Cardiology" gives 10.
     */
    public int selection() {
        return getSpeciality().length();
    }

    /**
     * null becomes "", so callers can call isEmpty and length on the result.
     */
    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
