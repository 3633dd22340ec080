// Stand-in for Tencent IM SDK's V2TIMSDKConfig (the real SDK is native and not served): a plain holder; the stand-in needs no setting.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
