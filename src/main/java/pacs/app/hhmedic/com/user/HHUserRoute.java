/*
 * Opens the pickers of the user screens for a result, and the protocol pages. Request codes and
 * result extras: 1 select_title; 2 (hospital then department) or 3 (hospital only) select_hospital
 * with select_depart; 5 select_depart; 100 a gallery image (its Uri); 101 a camera photo.
 */
package pacs.app.hhmedic.com.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.galmenix.com.hhsdk.model.HHDoctorTitle;
import app.galmenix.com.hhsdk.model.HHSubDept;

import java.util.ArrayList;

import pacs.app.hhmedic.com.application.HHAppUtils;
import pacs.app.hhmedic.com.user.data.HHProtocolDataController;

public class HHUserRoute {

    public static void selectHospital(Activity activity, boolean onlyHospital) {
        Intent intent = new Intent(activity, HHHospitalAct.class);
        // The same flag also picks request code 3 (hospital only) or 2 (hospital then department).
        intent.putExtra("only_hospital", onlyHospital);
        activity.startActivityForResult(intent, onlyHospital ? 3 : 2);
    }

    public static void selectTitle(Activity activity, ArrayList<HHDoctorTitle> titles, int select) {
        Intent intent = new Intent(activity, HHSelectTitleAct.class);
        intent.putExtra("titles", titles);
        // The "select" value is put in the intent alongside the titles.
        intent.putExtra("select", select);
        activity.startActivityForResult(intent, 1);
    }

    public static void selectOrientation(Activity activity, ArrayList<HHSubDept> subDeptList) {
        Intent intent = new Intent(activity, HHDepartsAct.class);
        intent.putExtra("departs", subDeptList);
        // Request code 5; the picker gets this list instead of fetching one.
        activity.startActivityForResult(intent, 5);
    }

    public static void onPicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 100);
    }

    public static String onTakePhoto(Activity activity) {
        // Delegates to HHAppUtils and hands its string back to the caller.
        return HHAppUtils.onTakePhoto(activity);
    }

    public static void protocol(Context context, HHProtocolDataController.ProtocolType type) {
        // A new controller holds the loaded protocol until the callback shows it.
        HHProtocolDataController dc = new HHProtocolDataController(context);
        dc.getProtocol(type, null, null, (ok, msg) -> {
            if (ok) {
                // A null title keeps the protocol's own title.
                dc.show(null);
            } else {
                // On failure only the message is shown, and no page opens.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
