/*
 * Logs the result of the automatic IM sign-in made at start and on resume.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim;

import com.orhanobut.logger.Logger;

public class AutoLoginCallback implements OnLoginCallback {
    @Override
    public void onResult(boolean success, String msg) {
        Logger.e("tim auto login " + success + (msg == null ? "" : ":" + msg));
    }
}
