/* Stand-in for Tencent TRTC's event listener (com.tencent.trtc.TRTCCloudListener). */
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    /**
     * The TRTCCloud stub never calls this; TRTC reports its errors here.
     */
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
