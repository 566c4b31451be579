/* Stand-in for Tencent IM SDK v2's connection listener (com.tencent.imsdk.v2.V2TIMSDKListener). */
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }

    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
