/* Stand-in for Tencent IM SDK v2's init options (com.tencent.imsdk.v2.V2TIMSDKConfig); none are read. */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
