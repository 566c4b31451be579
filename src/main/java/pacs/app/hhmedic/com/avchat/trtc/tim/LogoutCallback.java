/*
 * Logs the IM SDK's sign-out result.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim;

import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Only logs: whoever signs out hears nothing about the outcome.
 */
public class LogoutCallback implements V2TIMCallback {
    @Override
    public void onSuccess() {
        Logger.e("tim logout");
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("tim logout error " + code + ":" + desc);
    }
}
