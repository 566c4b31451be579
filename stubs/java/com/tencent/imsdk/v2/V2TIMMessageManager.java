/*
 * Stand-in for Tencent IM SDK v2's message manager (com.tencent.imsdk.v2.V2TIMMessageManager):
 * keeps the advanced message listeners and the read marks of one-to-one conversations.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    void dispatch(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener l : new ArrayList<>(listeners)) l.onRecvNewMessage(msg);
        msg.read = true;
    }
}
