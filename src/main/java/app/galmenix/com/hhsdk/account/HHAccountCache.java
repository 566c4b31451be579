/*
 * The signed-in account, kept in HHSharedPreferences so that it survives a restart.
 */
package app.galmenix.com.hhsdk.account;

import android.content.Context;

import com.google.gson.Gson;

import app.galmenix.com.hhsdk.cache.HHSharedPreferences;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHLoginModel;

public class HHAccountCache {
    private static final String LOGIN = "hh_login_model";
    private static final String DOCTOR = "hh_doctor_info";

    public static HHLoginModel getLoginModel() {
        String json = HHSharedPreferences.getValue(LOGIN);
        // A missing key gives null without calling Gson; each call parses again and returns a new
        // object.
        return json == null ? null : new Gson().fromJson(json, HHLoginModel.class);
    }

    static void saveLoginModel(HHLoginModel model) {
        HHSharedPreferences.putString(LOGIN, new Gson().toJson(model));
    }

    static HHDoctorInfo getDoctorInfo() {
        String json = HHSharedPreferences.getValue(DOCTOR);
        return json == null ? null : new Gson().fromJson(json, HHDoctorInfo.class);
    }

    static void saveDoctorInfo(HHDoctorInfo info) {
        HHSharedPreferences.putString(DOCTOR, new Gson().toJson(info));
    }

    public static Long getCacheUUID() {
        HHLoginModel model = getLoginModel();
        // uuid is a primitive long in HHLoginModel, boxed here so that null can mean no stored
        // login.
        return model == null ? null : model.uuid;
    }

    public static String getTrtcSign(Context context) {
        HHLoginModel model = getLoginModel();
        // Null when no login is stored, otherwise the stored trtcSign.
        return model == null ? null : model.trtcSign;
    }

    static void clear() {
        // Only these two keys go; the other keys in the preferences file stay.
        HHSharedPreferences.removeKey(LOGIN);
        HHSharedPreferences.removeKey(DOCTOR);
    }
}
