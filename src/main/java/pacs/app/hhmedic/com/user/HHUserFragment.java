/*
 * The "me" tab: the signed-in doctor's name, hospital, department, title and speciality, and the
 * entries to the user screens (edit profile, card photo, agent manager, signature, wallet, my
 * projects, patients, the hospital's DICOM studies, password). The doctor's info is fetched again each time the tab is shown.
 */
package pacs.app.hhmedic.com.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.account.HHAccountCache;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.dicom.HHDicomHomeAct;
import pacs.app.hhmedic.com.item.MyItemAct;
import pacs.app.hhmedic.com.patient.PatientSearchAct;
import pacs.app.hhmedic.com.patient.data.PatientPageState;
import pacs.app.hhmedic.com.uikit.HHFragment;
import pacs.app.hhmedic.com.user.sign.SignAct;
import pacs.app.hhmedic.com.user.wallet.HHWalletHomeAct;

public class HHUserFragment extends HHFragment {

    private TextView mName;
    private TextView mHospital;
    private TextView mTitle;
    private TextView mSpeciality;

    public static HHUserFragment newInstance() {
        return new HHUserFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hhuser;
    }

    @Override
    protected void initViews(View root) {
        mName = root.findViewById(R.id.user_name);
        mHospital = root.findViewById(R.id.user_hospital);
        mTitle = root.findViewById(R.id.user_title);
        mSpeciality = root.findViewById(R.id.user_speciality);
        root.findViewById(R.id.user_edit).setOnClickListener(v -> open(HHEditAct.class));
        root.findViewById(R.id.user_card).setOnClickListener(v -> open(HHEditCardAct.class));
        root.findViewById(R.id.user_broker).setOnClickListener(v -> open(HHBrokerAct.class));
        root.findViewById(R.id.user_sign).setOnClickListener(v -> openSign());
        root.findViewById(R.id.user_wallet).setOnClickListener(v -> open(HHWalletHomeAct.class));
        root.findViewById(R.id.user_item).setOnClickListener(v -> MyItemAct.Companion.start(getContext()));
        root.findViewById(R.id.user_patient).setOnClickListener(v -> PatientSearchAct.Companion.startSearch(getContext(), PatientPageState.ALL.getValue()));
        root.findViewById(R.id.user_dicom).setOnClickListener(v -> open(HHDicomHomeAct.class));
        root.findViewById(R.id.user_password).setOnClickListener(v -> open(HHFindPasswordAct.class));
    }

    @Override
    protected void initData() {
        // Shows the cached doctor info at once; onResume fetches it again.
        showDoctor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a context the fragment is detached and nothing is fetched.
        if (getContext() == null) {
            return;
        }
        HHAccount.getInstance(getContext()).autoRequestDoctorInfo(HHAccountCache.getLoginModel(), (ok, msg) -> {
            // isAdded guards a reply that arrives after the fragment has left its activity.
            if (ok && isAdded()) {
                showDoctor();
            }
        });
    }

    private void openSign() {
        HHDoctorInfo doctor = HHAccount.getInstance(requireContext()).getmDoctorInfo();
        // A missing doctor passes a null signUrl.
        SignAct.Companion.start(getContext(), doctor == null ? null : doctor.signUrl, true);
    }

    private void open(Class<?> activity) {
        startActivity(new Intent(getContext(), activity));
    }

    void showDoctor() {
        // mName is null until initViews has run, so calls made earlier do nothing.
        if (getContext() == null || mName == null) {
            return;
        }
        HHDoctorInfo doctor = HHAccount.getInstance(getContext()).getmDoctorInfo();
        if (doctor == null) {
            return;
        }
        mName.setText(doctor.name);
        // Hospital and department share one line; see join.
        mHospital.setText(join(doctor.hospital, doctor.department));
        mTitle.setText(doctor.title);
        mSpeciality.setText(doctor.speciality);
    }

    /**
     * ("A","B") gives "A B", ("A","") gives "A", ("","B") gives "B"; when both are empty, a is
     * returned as it is.
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(b)) return a;
        if (TextUtils.isEmpty(a)) return b;
        return a + " " + b;
    }
}
