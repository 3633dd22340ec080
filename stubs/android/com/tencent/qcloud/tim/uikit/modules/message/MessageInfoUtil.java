// Stand-in for TUIKit's MessageInfoUtil (Tencent IM UI kit; not served).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {

    /** A text message of the logged-in user, not sent yet. */
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.extra = text;
        info.self = true;
        info.msgTime = System.currentTimeMillis() / 1000;
        return info;
    }

    public static MessageInfo createMessageInfo(V2TIMMessage message) {
        MessageInfo info = new MessageInfo();
        info.extra = message.getText();
        info.self = message.getSender() != null && message.getSender().equals(V2TIMManager.getInstance().getLoginUser());
        info.msgTime = message.getTimestamp();
        return info;
    }
}
