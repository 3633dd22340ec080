// Stand-in for Tencent IM SDK's V2TIMSimpleMsgListener (the real SDK is native and not served).
// V2TIMManager calls it on the main thread for each text message that im/poll brings.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {

    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
    }

    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
    }
}
