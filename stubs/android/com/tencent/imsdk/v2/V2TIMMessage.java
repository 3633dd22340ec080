// Stand-in for Tencent IM SDK's V2TIMMessage (the real SDK is native and not served).
// Filled by Gson from the message object of the stub server's im/ paths; getText stands for the text element.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    String msgID;
    String sender;
    String nickName;
    String text;
    long timestamp;

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }
}
