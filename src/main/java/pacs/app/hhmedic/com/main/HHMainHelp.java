/*
 * The main screen's helper: asks the server whether the signed-in doctor has unread consultation
 * news and reports the flag to the registered listener, and tells whether the doctor is a normal
 * doctor. checkUnRead lets other screens ask for a refresh through an HHMainEvent.
 */
package pacs.app.hhmedic.com.main;

import android.content.Context;

import app.galmenix.com.hhsdk.account.HHAccount;
import app.galmenix.com.hhsdk.model.HHDoctorInfo;
import app.galmenix.com.hhsdk.model.HHModel;
import app.galmenix.com.hhsdk.net.HHNetFetch;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import pacs.app.hhmedic.com.conslulation.dataController.HHConsRequestConfig;

public class HHMainHelp {

    public interface OnUnReadListener {
        void onUnRead(boolean unRead);
    }

    private final Context mContext;
    private OnUnReadListener unReadListener;

    public HHMainHelp(HHMainAct activity) {
        mContext = activity;
    }

    public void initData() {
        // The stored login is enough to ask for the flag; the doctor's info is read when needed.
        HHAccount.getInstance(mContext);
    }

    public void registerUnRead(OnUnReadListener listener) {
        unReadListener = listener;
    }

    public void getUnReadFlag() {
        if (!HHAccount.getInstance(mContext).isLogin()) {
            return;
        }
        HHNetFetch.<Boolean>request(mContext, HHConsRequestConfig.get("/consultation/getUnReadFlag", new TypeToken<HHModel<Boolean>>() {
        }.getType(), null), flag -> {
            if (unReadListener != null) {
                unReadListener.onUnRead(flag != null && flag);
            }
        }, null);
    }

    public boolean normalDoctor() {
        HHDoctorInfo doctor = HHAccount.getInstance(mContext).getmDoctorInfo();
        return doctor == null || doctor.normalDoctor();
    }

    public static void checkUnRead() {
        EventBus.getDefault().post(new HHMainEvent());
    }
}
