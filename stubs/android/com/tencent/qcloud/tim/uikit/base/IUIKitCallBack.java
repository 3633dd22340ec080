// Stand-in for TUIKit's IUIKitCallBack (Tencent IM UI kit; not served): answered on the main thread.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
