// Stand-in for TUIKit's GeneralConfig (Tencent IM UI kit; not served): a plain holder.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {

    private String userFaceUrl;

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }
}
