// Stand-in for Tencent IM SDK's V2TIMCallback (the real SDK is native and not served): an answer without a value, given on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
