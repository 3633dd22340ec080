// Stand-in for TUIKit's ChatLayout (Tencent IM UI kit; not served): a working C2C chat view built in code.
// Title bar, notice bar, the message list (loaded from the stub server's im/messages, which also marks the
// chat read, and loaded again when the peer's message arrives) and the input bar (text sent through im/send).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.tencent.imsdk.v2.IMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Treats every chat as one-to-one and every message as text. sendMessage always goes through
 * sendC2CTextMessage with String.valueOf of the message's extra, and only C2C messages from the
 * peer refresh the list. TUIKit's ChatLayout, by contrast, also serves group chats and sends
 * images, voice and other kinds of message.
 */
public class ChatLayout extends LinearLayout {

    private final TitleBarLayout titleBar;
    private final NoticeLayout noticeLayout;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    private final V2TIMSimpleMsgListener incoming = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            if (chatInfo != null && sender.getUserID() != null && sender.getUserID().equals(chatInfo.getId())) {
                loadMessages();
            }
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        noticeLayout = new NoticeLayout(context);
        addView(noticeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The back icon closes the screen; the input bar sends through sendMessage. */
    public void initDefault() {
        titleBar.getLeftIcon().setOnClickListener(v -> {
            Context context = getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) ((Activity) context).finish();
        });
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    /** Shows the chat with chatInfo's peer: its name as the title and its messages. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (chatInfo == null) return;
        titleBar.getMiddleTitle().setText(chatInfo.getChatName() != null ? chatInfo.getChatName() : chatInfo.getId());
        loadMessages();
    }

    /** Sends the message's text to the peer and shows it once the server has it; retry changes nothing here. */
    public void sendMessage(MessageInfo msg, boolean retry) {
        if (chatInfo == null) return;
        V2TIMManager.getInstance().sendC2CTextMessage(String.valueOf(msg.getExtra()), chatInfo.getId(),
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The message appears only after the server accepts it, and a failed send
                        // shows nothing but a toast; TUIKit's layout shows the message at once in
                        // a sending state and marks it failed.
                        messageLayout.addMessage(MessageInfoUtil.createMessageInfo(message));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage("发送失败：" + desc);
                    }
                });
    }

    private void loadMessages() {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) return;
        IMServer.call(IMServer.path("im/messages", "userID", user, "peer", chatInfo.getId()), null, new IMServer.Answer() {
            @Override
            public void onSuccess(JsonElement data) {
                List<MessageInfo> list = new ArrayList<>();
                V2TIMMessage[] messages = IMServer.GSON.fromJson(data, V2TIMMessage[].class);
                for (V2TIMMessage message : messages == null ? new V2TIMMessage[0] : messages) {
                    list.add(MessageInfoUtil.createMessageInfo(message));
                }
                messageLayout.setMessages(list);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addSimpleMsgListener(incoming);
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeSimpleMsgListener(incoming);
        super.onDetachedFromWindow();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return noticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
