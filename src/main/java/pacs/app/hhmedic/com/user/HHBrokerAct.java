/*
 * Shows the name of the signed-in doctor's agent manager, and dials that manager's phone number
 * when the phone view is tapped. Both steps read the doctor from HHAccount each time and do
 * nothing when the doctor or the manager is missing.
 */
package pacs.app.hhmedic.com.user;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.uikit.HHActivity;

public class HHBrokerAct extends HHActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.name)
    TextView mName;

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        // The name is left unset when there is no doctor info or agent manager.
        HHDoctorInfo doctor = HHAccount.getInstance(this).getmDoctorInfo();
        if (doctor != null && doctor.agentManager != null) {
            mName.setText(doctor.agentManager.name);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hh_broker_layout;
    }

    @OnClick(R.id.phone)
    protected void call() {
        // The doctor is read again at tap time rather than kept from initViews, so the number
        // dialled follows the current account data.
        HHDoctorInfo doctor = HHAccount.getInstance(this).getmDoctorInfo();
        if (doctor != null && doctor.agentManager != null) {
            HHAppUtils.call(this, doctor.agentManager.phoneno);
        }
    }
}
