/*
 * Loads one page of the doctor's medical records, all or followed, filtered by a search text.
 */
package pacs.app.hhmedic.com.patient.viewModel;

import android.content.Context;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.datacontroller.HHDataController;
import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.net.HHResponseList;

import pacs.app.hhmedic.com.patient.data.PatientListConfig;
import pacs.app.hhmedic.com.patient.data.model.PatientData;

/**
 * The answer lands in mData as a paged list of PatientData, which PatientListVM reads once the
 * listener reports success.
 */
public class PatientListDC extends HHDataController<HHResponseList<PatientData>> {

    public PatientListDC(Context context) {
        super(context);
    }

    public void load(boolean isAll, String keyword, HHDataControllerListener listener) {
        // With no doctor info, doctorId is null and the request is still made with it.
        HHDoctorInfo info = HHAccount.getInstance(mContext).getmDoctorInfo();
        String doctorId = info == null ? null : info.doctorid;
        // isAll picks the all-records config, otherwise the followed-records config. Both get the
        // same doctor id and keyword.
        request(isAll ? PatientListConfig.Companion.createAll(doctorId, keyword)
                : PatientListConfig.Companion.createFollow(doctorId, keyword), listener);
    }
}
