/*
 * Puts MessageFragment in a plain HcBaseActivity after seeding the seller, logging it into IM and
 * having a new buyer send two messages. open() waits until the conversation list has rows and the
 * trade summary text is filled, because both come from asynchronous loads. The tests compare the
 * screen's texts with what Seller.call reads from the server, and follow the list's first row as
 * new messages arrive. They also read which screens the trade entry and a row start from the
 * application's started intents. Seller.reset in reset() runs after each test.
 */
package com.pelbelor.dllive.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.message.view.MsgChatActivity;
import com.pelbelor.dllive.message.view.MsgTradeInfoActivity;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.pelbelor.lib_network.NetConstant;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Messages tab: the trade summary and the IM conversations, both from the server; a row opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * A new buyer name per test instance, taken from nanoTime, so its conversation starts empty on
     * the server.
     */
    private final String buyer = "buyer" + System.nanoTime();
    private HcBaseActivity host;
    private View root;

    @Before
    public void open() {
        Seller.seeded().imLogin();
        Seller.imSend(buyer, Seller.NAME, "还有货吗");
        Seller.imSend(buyer, Seller.NAME, "什么时候发货");
        host = Robolectric.buildActivity(HcBaseActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist for the findViewById calls that
        // follow.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance("消息")).commitNow();
        root = host.findViewById(android.R.id.content);
        RecyclerView list = root.findViewById(R.id.recycler_msg_frag);
        // The list and the trade summary load separately, and both must have arrived before any
        // test reads them.
        boolean shown = Screens.waitFor(() -> list.getAdapter().getItemCount() > 0
                && !((TextView) root.findViewById(R.id.tv_msg_trade_content)).getText().toString().isEmpty());
        // The screen's texts are the failure message when the wait runs out.
        assertTrue(Screens.texts(host).toString(), shown);
    }

    @After
    public void reset() {
        Seller.reset();
    }

    @Test
    public void showsTradeSummaryAndConversations() {
        JsonObject trade = Seller.call("api/transaction/info?storeId=s1", null).getAsJsonObject();
        List<String> texts = Screens.texts(host);
        // Besides the server's summary fields, the expected texts include the buyer, the later of
        // its two setup messages and "2", matching the two messages sent.
        assertTrue(texts.toString(), texts.containsAll(List.of("交易消息", trade.get("lastProductName").getAsString(),
                trade.get("lastOrderTime").getAsString(), String.valueOf(trade.get("newOrder").getAsInt()),
                buyer, "什么时候发货", "2")));

        // a buyer with a face picture, then one without, on the first row: the default head again
        String face = "face" + System.nanoTime();
        // This user gets a face picture on the server before it sends, so its row at the top shows
        // that picture.
        Seller.call("im/profile", "userID=" + face + "&faceUrl=" + NetConstant.BASE_URL + "files/logo-s1.png");
        Seller.imSend(face, Seller.NAME, "在吗");
        RecyclerView list = root.findViewById(R.id.recycler_msg_frag);
        // head() gives -1 for a drawable not created from a resource id, here the loaded face
        // picture.
        assertTrue(Seller.await(() -> head(list) == -1));
        // The buyer with no face picture sends again and moves above the other. The first row must
        // then show the default head resource instead of the previous picture.
        Seller.imSend(buyer, Seller.NAME, "在的");
        // Order is compared by the index of the two names among the screen's texts.
        assertTrue(Seller.await(() -> Screens.texts(host).indexOf(buyer) < Screens.texts(host).indexOf(face)));
        assertEquals(R.mipmap.icon_head, head(list));

        // a rejected login ends the summary's loading too
        SPUtils.getInstance().put("de_lian_tgt", "expired");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MessageFragment.newInstance("消息")).commitNow();
        assertTrue(Seller.await(() -> "登录过期，请重新登录".equals(Seller.toast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns 0 when the first row's head image has no drawable, otherwise the resource id that
     * the Robolectric shadow recorded for it.
     */
    private static int head(RecyclerView list) {
        Drawable head = ((ImageView) list.getChildAt(0).findViewById(R.id.iv_msg_list_head)).getDrawable();
        return head == null ? 0 : shadowOf(head).getCreatedFromResId();
    }

    @Test
    public void tradeEntryAndRowsOpenTheirScreens() {
        root.findViewById(R.id.layout_msg_trade_info).performClick();
        Intent trades = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgTradeInfoActivity.class.getName(), trades.getComponent().getClassName());

        RecyclerView list = root.findViewById(R.id.recycler_msg_frag);
        // The first row is the buyer from setup. Its intent carries a ChatInfo with the buyer's id
        // and the buyer's name as title.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(buyer, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertEquals(buyer, chat.getStringExtra("title_act"));
    }
}
