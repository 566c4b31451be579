/*
 * Passes the IM SDK's sign-in result on to an optional OnLoginCallback.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim;

import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * The wrapped callback may be null; failures are still logged then, and successes pass silently.
 */
public class LoginCallback implements V2TIMCallback {
    private final OnLoginCallback callback;

    public LoginCallback(OnLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Success carries no message.
        if (callback != null) callback.onResult(true, null);
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("tim login error " + code + ":" + desc);
        // Only desc is passed on; the error code appears only in the log.
        if (callback != null) callback.onResult(false, desc);
    }
}
