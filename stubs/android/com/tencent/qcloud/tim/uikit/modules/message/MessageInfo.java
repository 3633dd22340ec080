// Stand-in for TUIKit's MessageInfo (Tencent IM UI kit; not served): a text message as the chat view shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {
    Object extra;
    boolean self;
    long msgTime;

    /** The message text. */
    public Object getExtra() {
        return extra;
    }

    /** Sent by the logged-in user. */
    public boolean isSelf() {
        return self;
    }

    /** Seconds. */
    public long getMsgTime() {
        return msgTime;
    }
}
