// Stand-in for TUIKit's ConversationManagerKit (Tencent IM UI kit; not served): loads the logged-in user's C2C
// conversations from the stub server (im/conversations). A list that should follow new messages loads again
// on V2TIMSimpleMsgListener.onRecvC2CTextMessage.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads conversations with one HTTP call to the stub server and keeps nothing between loads, so
 * each call builds a new ConversationProvider; TUIKit instead reads the list from the IM SDK's own
 * conversation manager.
 */
public class ConversationManagerKit {

    private static final String MODULE = "ConversationManagerKit";
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** An im/conversations entry. */
    private static class Row {
        String userID;
        String showName;
        String faceUrl;
        int unreadCount;
        V2TIMMessage lastMessage;
        long timestamp;
    }

    /** Answers on the main thread; onSuccess gets a ConversationProvider. */
    public void loadConversation(final IUIKitCallBack callBack) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            IMServer.onMain(() -> callBack.onError(MODULE, IMServer.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        IMServer.call(IMServer.path("im/conversations", "userID", user), null, new IMServer.Answer() {
            @Override
            public void onSuccess(JsonElement data) {
                List<ConversationInfo> list = new ArrayList<>();
                Row[] rows = IMServer.GSON.fromJson(data, Row[].class);
                for (Row row : rows == null ? new Row[0] : rows) {
                    ConversationInfo info = new ConversationInfo();
                    info.setId(row.userID);
                    info.setTitle(TextUtils.isEmpty(row.showName) ? row.userID : row.showName);
                    info.setUnRead(row.unreadCount);
                    List<Object> icons = new ArrayList<>();
                    if (!TextUtils.isEmpty(row.faceUrl)) icons.add(row.faceUrl);
                    info.setIconUrlList(icons);
                    if (row.lastMessage != null) info.setLastMessage(MessageInfoUtil.createMessageInfo(row.lastMessage));
                    info.setLastMessageTime(row.timestamp);
                    list.add(info);
                }
                callBack.onSuccess(new ConversationProvider(list));
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }
        });
    }
}
