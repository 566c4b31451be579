/*
 * Fetches the signed-in doctor's info with a POST to /login/getDoctorInfo on the order base URL,
 * carrying the stored userToken and the common parameters, and parses the reply as
 * HHModel<HHDoctorInfo>.
 */
package app.galmenix.com.hhsdk.request;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHRequestConfig;

public class HHDoctorInfoConfig extends HHRequestConfig {
    @Override
    public Type parserJsonType() {
        return new TypeToken<HHModel<HHDoctorInfo>>() {
        }.getType();
    }

    @Override
    public String serverApiPath() {
        return "/login/getDoctorInfo";
    }
}
