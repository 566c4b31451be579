package pacs.app.hhmedic.com.conslulation.utils;

import android.content.Context;

import java.util.ArrayList;

import pacs.app.hhmedic.com.R;
import pacs.app.hhmedic.com.avchat.trtc.tim.HHRtcAccount;
import pacs.app.hhmedic.com.message.widget.funcView.HHFuncViewModel;

public class HHConsulationUtils {

    /**
     * Signs the doctor in to the message service (new messages, discussions) when not signed in.
     */
    public static void registeAccount(Context context) {
        if (context != null && !HHRtcAccount.isLogin()) {
            HHRtcAccount.Companion.autoLogin(context);
        }
    }

    /** The keyboard functions of a plain chat: gallery and camera. */
    public static ArrayList<HHFuncViewModel> getCommonList() {
        ArrayList<HHFuncViewModel> list = new ArrayList<>();
        list.add(new HHFuncViewModel("photo", R.string.hh_func_photo, R.drawable.hh_func_photo));
        list.add(new HHFuncViewModel("carmer", R.string.hh_func_camera, R.drawable.hh_func_camera));
        return list;
    }
}
