package com.pelbelor.dllive.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.message.view.MsgChatActivity;
import com.pelbelor.dllive.message.view.MsgTradeInfoActivity;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Messages tab: the trade summary and the IM conversations, both from the server; a row opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private final String buyer = "buyer" + System.nanoTime();
    private HcBaseActivity host;
    private View root;

    @Before
    public void open() {
        Seller.seeded().imLogin();
        Seller.imSend(buyer, Seller.NAME, "还有货吗");
        Seller.imSend(buyer, Seller.NAME, "什么时候发货");
        host = Robolectric.buildActivity(HcBaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance("消息")).commitNow();
        root = host.findViewById(android.R.id.content);
        RecyclerView list = root.findViewById(R.id.recycler_msg_frag);
        boolean shown = Screens.waitFor(() -> list.getAdapter().getItemCount() > 0
                && !((TextView) root.findViewById(R.id.tv_msg_trade_content)).getText().toString().isEmpty());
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
        assertTrue(texts.toString(), texts.containsAll(List.of("交易消息", trade.get("lastProductName").getAsString(),
                trade.get("lastOrderTime").getAsString(), String.valueOf(trade.get("newOrder").getAsInt()),
                buyer, "什么时候发货", "2")));
    }

    /** Needs the /app/ route group. */
    @Test
    public void tradeEntryAndRowsOpenTheirScreens() {
        root.findViewById(R.id.layout_msg_trade_info).performClick();
        Intent trades = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgTradeInfoActivity.class.getName(), trades.getComponent().getClassName());

        RecyclerView list = root.findViewById(R.id.recycler_msg_frag);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(buyer, ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertEquals(buyer, chat.getStringExtra("title_act"));
    }
}
