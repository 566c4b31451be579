/*
 * Stand-in for the Tencent IM SDK v2 entry point (com.tencent.imsdk.v2.V2TIMManager). The IM
 * server is not rebuilt: this keeps the signed-in user in the process, answers login/logout at
 * once and hands custom messages to the registered listeners. The other side of a conversation is
 * the run itself: receiveCustom() delivers a message as the IM server would, and sent() holds what
 * the app sent.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final List<V2TIMMessage> sent = new ArrayList<>();
    private String loginUser;
    private int loginStatus = V2TIM_STATUS_LOGOUT;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) listener.onConnectSuccess();
        return true;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /** Seconds, as the IM server's clock. */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            if (callback != null) callback.onError(70001, "userSig is empty");
            return;
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        if (callback != null) callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
        if (callback != null) callback.onSuccess();
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = new V2TIMMessage(loginUser, userID, customData, getServerTime());
        synchronized (sent) {
            sent.add(msg);
        }
        if (callback != null) callback.onSuccess(msg);
        return msg.getMsgID();
    }

    // ---- the other side (the run) ----

    /** What the app has sent, oldest first. */
    public static List<V2TIMMessage> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Delivers a custom message from userID, stamped timestamp (seconds), on the main thread. */
    public static void receiveCustom(String userID, byte[] data, long timestamp) {
        V2TIMMessage msg = new V2TIMMessage(userID, instance.loginUser, data, timestamp);
        new Handler(Looper.getMainLooper()).post(() -> messageManager.dispatch(msg));
    }

    /** Sets the status as the IM server would after a kick-off or an expired signature. */
    public static void forceOffline() {
        instance.loginUser = null;
        instance.loginStatus = V2TIM_STATUS_LOGOUT;
    }
}
