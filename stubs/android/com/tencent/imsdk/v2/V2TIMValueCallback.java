// Stand-in for Tencent IM SDK's V2TIMValueCallback (the real SDK is native and not served): an answer with a value, given on the main thread.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
