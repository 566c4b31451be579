/*
 * Told whether an IM sign-in succeeded, with the reason when it did not.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim;

public interface OnLoginCallback {
    void onResult(boolean success, String msg);
}
