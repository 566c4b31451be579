/*
 * Hospital picker: lists the server's hospitals; tapping one either returns it ("only_hospital")
 * or goes on to HHDepartsAct for one of its departments and returns both (select_hospital,
 * select_depart).
 */
package pacs.app.hhmedic.com.user;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.galmenix.com.hhsdk.model.HHSubDept;

import pacs.app.hhmedic.com.uikit.HHCommonUI;
import pacs.app.hhmedic.com.uikit.HHRecyclerAct;
import pacs.app.hhmedic.com.user.adapter.HHSelectAdapter;
import pacs.app.hhmedic.com.user.data.HHHospitalDC;

public class HHHospitalAct extends HHRecyclerAct<HHSelectAdapter, HHHospitalDC> {

    /**
     * Set on each tap and read by finishWith, also when the department picker returns later.
     */
    private HHHospitalDC.HospitalItem selected;

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.addItemDecoration(HHCommonUI.getRecyclerDiver(this));
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    protected HHHospitalDC createDataController() {
        return new HHHospitalDC(this);
    }

    @Override
    public void onRefresh() {
        // A null keyword loads every hospital.
        dataController.load(null, (ok, msg) -> {
            stopRefreshing();
            if (ok) {
                // The names keep the data's order, so a row position indexes dataController.get.
                bindAdapter(new HHSelectAdapter(dataController.getNames()));
            } else {
                showErrorView(msg);
            }
        });
    }

    @Override
    protected void onItemClick(int position) {
        selected = dataController.get(position);
        if (selected == null) {
            return;
        }
        // "only_hospital" returns the hospital at once, with no department.
        if (getIntent().getBooleanExtra("only_hospital", false)) {
            finishWith(null);
            return;
        }
        Intent intent = new Intent(this, HHDepartsAct.class);
        intent.putExtra("hospital_id", selected.hospitalid);
        // The departments go along only when the list has some.
        if (selected.subDepts != null && !selected.subDepts.isEmpty()) {
            intent.putExtra("departs", selected.subDepts);
        }
        // Request code 4 is matched in onActivityResult below.
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the department picker is cancelled, this list stays open for another choice.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            finishWith(data == null ? null : (HHSubDept) data.getSerializableExtra("select_depart"));
        }
    }

    private void finishWith(HHSubDept dept) {
        // The result holds select_hospital, plus select_depart when a department was chosen.
        Intent data = new Intent();
        // Only the plain hospital fields travel back, not the department list.
        app.galmenix.com.hhsdk.model.HHospital hospital = new app.galmenix.com.hhsdk.model.HHospital();
        hospital.hospitalid = selected.hospitalid;
        hospital.name = selected.name;
        data.putExtra("select_hospital", hospital);
        if (dept != null) {
            data.putExtra("select_depart", dept);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
