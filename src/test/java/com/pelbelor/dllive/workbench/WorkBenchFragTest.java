/*
 * Checks the workbench fragment, hosted in a plain HcBaseActivity for a seeded seller whose store
 * id is s1. open() waits until the store name is shown, which marks the first load as done. One
 * test compares every figure shown with the server's own init response, refreshes, and opens the
 * 退换货 page; the other opens settings and renewal.
 */
package com.pelbelor.dllive.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.workbench.view.RenewalLiveAct;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;
import com.pelbelor.lib_webview.activity.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Workbench: the figures from the server, refresh, the order entries' H5 pages, settings and renewal. */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchFragTest {
    /**
     * The three fields are set anew by open() before each test; root is the activity's content
     * view holding the fragment.
     */
    private Seller seller;
    private HcBaseActivity host;
    private View root;

    @After
    public void reset() {
        Seller.reset();
    }

    @Before
    public void open() {
        seller = Seller.seeded();
        host = Robolectric.buildActivity(HcBaseActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be looked up right after.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WorkBenchFrag.newInstance("工作台")).commitNow();
        root = host.findViewById(android.R.id.content);
        assertTrue(Screens.waitFor(() -> text(R.id.tv_workbench_frag_name).length() > 0));
    }

    @Test
    public void showsFiguresRefreshesAndOpensOrderPages() {
        // Asks the same init endpoint for store s1 directly, so the expected values come from the
        // server rather than from the test.
        JsonObject work = Seller.call("api/work/init?storeId=s1", null).getAsJsonObject();
        assertEquals(work.get("storeName").getAsString(), text(R.id.tv_workbench_frag_name));
        // Money comes in cents and is shown divided by 100d: 12345 gives "您已累计收益¥123.45", while
        // 10000 gives "100.0".
        assertEquals("您已累计收益¥" + work.get("totalProfit").getAsInt() / 100d, text(R.id.tv_workbench_frag_money_total));
        assertEquals(String.valueOf(work.get("daliyTurnover").getAsInt() / 100d), text(R.id.tv_turnover_workbench_frag));
        assertEquals(String.valueOf(work.get("daliyOrder").getAsInt()), text(R.id.tv_today_order_num_workbench_frag));
        assertEquals(String.valueOf(work.get("daliyVist").getAsInt()), text(R.id.tv_visitors_workbench_frag));
        assertEquals("有效期： " + work.get("startLiveService").getAsString() + " 到 " + work.get("endLiveService").getAsString(),
                text(R.id.tv_period_of_validity_live_workbench_frag));
        assertEquals(String.valueOf(work.get("payOrder").getAsInt()), text(R.id.tv_to_view_wait_angle_send_workbench_frag));
        // The wait-to-send count is expected to be visible here, not hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_to_view_wait_angle_send_workbench_frag).getVisibility());

        ((TextView) root.findViewById(R.id.tv_workbench_frag_name)).setText("");
        ((SmartRefreshLayout) root.findViewById(R.id.refresh_work_bench_frag)).autoRefresh();
        // Runs the main looper's tasks due within 2 seconds, so the refresh's delayed work can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Screens.waitFor(() -> text(R.id.tv_workbench_frag_name).length() > 0));

        root.findViewById(R.id.tv_to_view_return_product_workbench_frag).performClick();
        // The start can come after the click returns, so the test waits for the intent to be
        // queued before taking it.
        assertTrue(Screens.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("refoundorderlist", page.getStringExtra("type"));
        assertEquals("退换货", page.getStringExtra("act_title"));
        // The page gets the seeded seller's cookie and the store id s1, besides its type and
        // title.
        assertEquals(seller.cookieId, page.getStringExtra("cookie"));
        assertEquals("s1", page.getStringExtra("storeId"));
    }

    @Test
    public void settingsAndRenewalOpen() {
        root.findViewById(R.id.iv_set_workbench_frag).performClick();
        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), set.getComponent().getClassName());
        root.findViewById(R.id.tv_renewal_live_frag_work_bench).performClick();
        Intent renewal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RenewalLiveAct.class.getName(), renewal.getComponent().getClassName());
    }

    /**
     * Reads the text of a view found under root.
     */
    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
