// Stand-in for Tencent IM SDK's V2TIMUserInfo (the real SDK is native and not served): the sender of a C2C message.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    String userID;
    String nickName;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }
}
