/*
 * Logs the seeded seller into IM and has a new buyer send one message, then opens MsgChatActivity
 * with a ChatInfo for that buyer, as a conversation row would. It drives the chat's InputLayout to
 * check four things: the history shows, a typed text shows and is stored on the server for that
 * buyer and Seller.NAME, a later message from the buyer appears in the open screen, and the
 * profile action sends its fixed text. Seller.reset runs after the test.
 */
package com.pelbelor.dllive.message;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.message.view.MsgChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat: the conversation's messages, a typed message is sent and shown, a message from a second client arrives. */
@RunWith(RobolectricTestRunner.class)
public class MsgChatActivityTest {

    @After
    public void reset() {
        Seller.reset();
    }

    @Test
    public void showsSendsAndReceivesTexts() {
        String buyer = "buyer" + System.nanoTime();
        Seller.seeded().imLogin();
        Seller.imSend(buyer, Seller.NAME, "还有货吗");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(buyer);
        chatInfo.setChatName("买家");
        // The extras "title_act" and "chatInfo" match what MessageFragmentTest reads from the
        // intent a conversation row starts.
        Intent intent = new Intent().putExtra("title_act", "买家").putExtra("chatInfo", chatInfo);
        MsgChatActivity chat = Robolectric.buildActivity(MsgChatActivity.class, intent).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(chat).containsAll(java.util.List.of("买家", "还有货吗"))));

        InputLayout input = ((ChatLayout) chat.findViewById(com.pelbelor.dllive.R.id.chat_msg)).getInputLayout();
        input.getInputText().setText("有的，今天发货");
        // The send button is found by its label among the input layout's direct children.
        child(input, "发送").performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(chat).contains("有的，今天发货")));
        // Reads the server's stored messages between the buyer and Seller.NAME, so the text was
        // sent and not only shown.
        assertTrue(Seller.call("im/messages?userID=" + buyer + "&peer=" + Seller.NAME, null).toString().contains("有的，今天发货"));

        Seller.imSend(buyer, Seller.NAME, "好的谢谢");
        assertTrue(Screens.waitFor(() -> Screens.texts(chat).contains("好的谢谢")));

        // the custom action handed to the input layout sends its fixed text
        child(input, chat.getString(com.pelbelor.dllive.R.string.profile)).performClick();
        // The profile button's label comes from the string resource.
        assertTrue(Screens.waitFor(() -> Screens.texts(chat).contains("我是谁")));
    }

    /**
     * Searches only direct children, not nested groups, and returns the first TextView whose text
     * equals the label. An AssertionError fails the test when none matches.
     */
    private static View child(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }
}
