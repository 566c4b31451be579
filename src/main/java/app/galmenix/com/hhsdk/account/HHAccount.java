/*
 * The signed-in doctor: signs in, keeps the login and the doctor's info, and fetches that info again.
 */
package app.galmenix.com.hhsdk.account;

import android.content.Context;

import app.galmenix.com.hhsdk.datacontroller.HHDataControllerListener;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHLoginModel;
import app.galmenix.com.hhsdk.net.HHNetErrorHelper;
import app.galmenix.com.hhsdk.net.HHNetFetch;
import app.galmenix.com.hhsdk.request.HHDoctorInfoConfig;
import app.galmenix.com.hhsdk.request.HHLoginConfig;

/**
 * Singleton holding the current doctor's info in memory and mirroring it in HHAccountCache;
 * whether someone is signed in is read only from the cache.
 */
public class HHAccount {
    private static HHAccount instance;
    private final Context mContext;
    private HHDoctorInfo mDoctorInfo;

    private HHAccount(Context context) {
        // Keeps the application context instead of the caller's, since this instance lives as long
        // as the process.
        mContext = context.getApplicationContext();
        // Starts from the last cached copy, so getmDoctorInfo has a value after a restart before
        // any request returns.
        mDoctorInfo = HHAccountCache.getDoctorInfo();
    }

    /**
     * Synchronized so two first callers cannot each build an instance; later calls ignore their
     * context.
     */
    public static synchronized HHAccount getInstance(Context context) {
        if (instance == null) {
            instance = new HHAccount(context);
        }
        return instance;
    }

    public HHDoctorInfo getmDoctorInfo() {
        return mDoctorInfo;
    }

    public boolean isLogin() {
        // Reads the cache on every call, so it follows saveLoginModel and logout straight away.
        return HHAccountCache.getLoginModel() != null;
    }

    public void login(String phone, String password, HHDataControllerListener listener) {
        HHNetFetch.<HHLoginModel>request(mContext, new HHLoginConfig(phone, password), model -> {
            // The login is stored before the info request is sent, because HHNetFetch reads the
            // userToken for that request from HHAccountCache.
            HHAccountCache.saveLoginModel(model);
            autoRequestDoctorInfo(model, listener);
        }, error -> {
            if (listener != null) {
                listener.onResult(false, HHNetErrorHelper.getMessage(error));
            }
        });
    }

    /**
     * Fetches the signed-in doctor's info again with the stored login.
     */
    public void autoLogin() {
        HHLoginModel model = HHAccountCache.getLoginModel();
        if (model != null) {
            autoRequestDoctorInfo(model, null);
        }
    }

    /**
     * The model is only checked for null here; the token sent comes from the cache, not from this
     * argument.
     */
    public void autoRequestDoctorInfo(HHLoginModel model, HHDataControllerListener listener) {
        if (model == null) {
            if (listener != null) {
                listener.onResult(false, null);
            }
            return;
        }
        HHNetFetch.<HHDoctorInfo>request(mContext, new HHDoctorInfoConfig(), info -> {
            // Memory and cache are updated together, so a restart sees the same info.
            mDoctorInfo = info;
            HHAccountCache.saveDoctorInfo(info);
            if (listener != null) {
                listener.onResult(true, null);
            }
        }, error -> {
            if (listener != null) {
                listener.onResult(false, HHNetErrorHelper.getMessage(error));
            }
        });
    }

    public void logout() {
        mDoctorInfo = null;
        HHAccountCache.clear();
    }

    /**
     * Keeps an edited copy of the doctor's info (e.g. a new card photo).
     */
    public void updateDoctorInfo(HHDoctorInfo info) {
        mDoctorInfo = info;
        HHAccountCache.saveDoctorInfo(info);
    }
}
