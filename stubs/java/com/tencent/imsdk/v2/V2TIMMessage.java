/*
 * Stand-in for Tencent IM SDK v2's message (com.tencent.imsdk.v2.V2TIMMessage): only custom
 * messages exist here.
 */
package com.tencent.imsdk.v2;

import java.util.concurrent.atomic.AtomicLong;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    private static final AtomicLong seq = new AtomicLong();

    private final String msgID = "msg-" + seq.incrementAndGet();
    private final String sender, receiver;
    private final V2TIMCustomElem customElem;
    private final long timestamp;
    boolean read;

    V2TIMMessage(String sender, String receiver, byte[] data, long timestamp) {
        this.sender = sender;
        this.receiver = receiver;
        this.customElem = new V2TIMCustomElem(data);
        this.timestamp = timestamp;
    }

    public String getMsgID() { return msgID; }
    /** The other party of the one-to-one conversation (the sender for a received message). */
    public String getUserID() { return sender; }
    public String getReceiver() { return receiver; }
    public long getTimestamp() { return timestamp; }
    public int getElemType() { return V2TIM_ELEM_TYPE_CUSTOM; }
    public V2TIMCustomElem getCustomElem() { return customElem; }
    public boolean isRead() { return read; }
}
