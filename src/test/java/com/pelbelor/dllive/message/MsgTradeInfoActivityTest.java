/*
 * Seeds the seller's store and reads the expected orders from the server, then opens
 * MsgTradeInfoActivity and waits until its list holds the same number of rows. It checks the
 * end-of-list footer and the first row's texts. For one row with status 1 and one with any other
 * status, it checks that a tap starts WebViewActivity with the matching type and that row's order
 * id. Seller.reset runs after the test.
 */
package com.pelbelor.dllive.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.message.view.MsgTradeInfoActivity;
import com.pelbelor.lib_webview.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Trade list: the store's orders (state, picture, name, sku, count, price); a row opens the order or refund H5 page. */
@RunWith(RobolectricTestRunner.class)
public class MsgTradeInfoActivityTest {

    @After
    public void reset() {
        Seller.reset();
    }

    @Test
    public void listsOrdersAndOpensTheirPages() {
        Seller.seeded();
        // Page size 50 fetches the expected rows in one request, so the test relies on the store
        // having no more orders than that.
        JsonArray rows = Seller.call("api/transaction/list/info", "{\"storeId\":\"s1\",\"pageIndex\":1,\"pageSize\":50}")
                .getAsJsonObject().getAsJsonArray("rows");
        MsgTradeInfoActivity activity = Robolectric.buildActivity(MsgTradeInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_trade_info);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == rows.size()));
        // all rows came on the first page: load-more shows the list's end
        Seller.loadMore(activity.findViewById(R.id.refresh_trade_info_list));
        assertEquals(activity.getString(R.string.srl_footer_nothing),
                ((TextView) activity.findViewById(R.id.srl_classics_title)).getText().toString());

        JsonObject first = rows.get(0).getAsJsonObject();
        List<String> texts = Screens.texts(activity);
        // Status 1 shows "新订单" and any other status shows "售后订单". The price is realPrice divided
        // by 100.0, e.g. 1990 gives "¥ 19.9".
        assertTrue(texts.toString(), texts.containsAll(List.of(first.get("status").getAsInt() == 1 ? "新订单" : "售后订单",
                first.get("productName").getAsString(), first.get("skuName").getAsString(),
                "x" + first.get("productCount").getAsInt(), "¥ " + first.get("realPrice").getAsInt() / 100.0)));

        for (int status : new int[]{1, 2}) {
            int row = 0;
            // Scans for the first row whose "is status 1" matches the wanted one. For 2 this is
            // the first row with any other status, and the index runs past the end and fails if
            // there is none.
            while ((rows.get(row).getAsJsonObject().get("status").getAsInt() == 1) != (status == 1)) {
                row++;
            }
            // findViewHolderForAdapterPosition gives null for a row that isn't laid out, hence the
            // scroll first.
            list.scrollToPosition(row);
            Screens.texts(activity);
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            // peek leaves the intent in place, and the following get pops it, so the next loop
            // pass starts with nothing pending.
            assertTrue(Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(status == 1 ? "orderDetail" : "refundDetail", page.getStringExtra("type"));
            assertEquals(rows.get(row).getAsJsonObject().get("orderId").getAsString(), page.getStringExtra("orderId"));
        }
    }
}
