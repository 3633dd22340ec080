// Stand-in for Tencent IM SDK's V2TIMUserFullInfo (the real SDK is native and not served): the self profile sent by setSelfInfo.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String faceUrl;

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
