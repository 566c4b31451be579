/* Stand-in for Tencent IM SDK v2's custom message element (com.tencent.imsdk.v2.V2TIMCustomElem). */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
