/*
 * Logs the IM SDK's connection events.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim;

import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMSDKListener;

/**
 * Registered with the IM SDK. Only the two connection events are overridden; all other events keep
 * the empty defaults of V2TIMSDKListener.
 */
public class InitCallback extends V2TIMSDKListener {
    @Override
    public void onConnectSuccess() {
        Logger.e("tim connected");
    }

    @Override
    public void onConnectFailed(int code, String error) {
        Logger.e("tim connect failed " + code + ":" + error);
    }
}
