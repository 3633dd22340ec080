/*
 * Robolectric tests of LiveFragment in which each test first seeds server data through Seller and
 * then opens the tab. openTab hosts the fragment in a bare HcBaseActivity and drains the main
 * looper so the first loads begin. page() finds a child page by its "position" argument and rows()
 * counts a list's adapter items. The tests then poll with Screens.waitFor until server-driven
 * content shows, and they check which screen starts by taking intents from the application's
 * shadow.
 */
package com.pelbelor.dllive.live.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.lib_commin_ui.base.HcBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Live tab: trailers and ended lives from the server with paging, a trailer opens its detail, "create live" checks first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LiveFragmentTest {

    /**
     * Set by openTab; page() reads this fragment's child fragments, so openTab must run before
     * page() is called.
     */
    private LiveFragment tab;

    private HcBaseActivity openTab() {
        HcBaseActivity host = Robolectric.buildActivity(HcBaseActivity.class).setup().get();
        tab = LiveFragment.newInstance("直播");
        // commitNow attaches the fragment synchronously, so its view and child pages exist when
        // the call returns; the looper idle that follows runs the work they posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    /** The view of the tab's page (0 trailers, 1 ended lives). */
    private View page(int position) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Assumes every child page carries arguments; if no page has the requested position,
            // the method falls through and returns null.
            if (page.getArguments().getInt("position") == position) {
                return page.getView();
            }
        }
        return null;
    }

    private static int rows(View page, int recycler) {
        // The cast and getAdapter assume the id names a RecyclerView whose adapter is already set.
        return ((RecyclerView) page.findViewById(recycler)).getAdapter().getItemCount();
    }

    /** The trailer tab pages 10 at a time and a row opens the trailer. */
    @Test
    public void trailersPageAndOpenTheirDetail() {
        Seller seller = Seller.seeded();
        // Eleven trailers is one more than a page of 10, so the first load shows 10 rows and
        // load-more adds the eleventh; the times run from 10:00 to 10:09, and i = 10 wraps back to
        // 10:00 through i % 10.
        for (int i = 0; i < 11; i++) {
            seller.newLive("api/live/notice", "分页预告" + i, "2031-01-01 10:0" + (i % 10));
        }
        HcBaseActivity host = openTab();
        View page = page(0);
        assertTrue(Screens.waitFor(() -> rows(page, R.id.recycler_live_trailer_item_products) == 10));
        assertEquals(2, tab.mTabSegment.getTabCount());
        assertTrue(Screens.texts(host).contains("创建直播"));

        // Fires the refresh layout's load-more, which asks the server for the next page.
        Seller.loadMore(page.findViewById(R.id.refresh_live_item_trailer_list));
        assertTrue(Screens.waitFor(() -> rows(page, R.id.recycler_live_trailer_item_products) > 10));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list lays out its new rows
        RecyclerView list = page.findViewById(R.id.recycler_live_trailer_item_products);
        // Child 0 is the first row laid out after the idle above; without that idle the list may
        // have no child to click.
        list.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent, so a second call would not see it.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveTrailerActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("logId").length() > 0);
    }

    @Test
    public void endedTabShowsEndedLives() {
        // api/live/save returns an object carrying liveLogId; the log detail call for that id is
        // made before the tab opens so the ended list can include it.
        String logId = Seller.seeded().newLive("api/live/save", "已结束直播测试", null).getAsJsonObject().get("liveLogId").getAsString();
        Seller.call("api/live/log/detail", "{\"logId\":\"" + logId + "\"}");
        HcBaseActivity host = openTab();
        ViewPager pager = host.findViewById(R.id.layout_live_contentViewPager);
        // Switches to page 1, the ended lives, without a scroll animation.
        pager.setCurrentItem(1, false);
        assertTrue(Screens.waitFor(() -> Screens.texts(host).contains("已结束直播测试")));
        // On failure the message argument prints every text on screen.
        assertTrue(Screens.texts(host).toString(), Screens.texts(host).contains("订单数：0"));
    }

    /** The check refuses a seller whose account isn't authorized; an authorized one goes on. */
    @Test
    public void createLiveChecksWithTheServerFirst() throws InterruptedException {
        // Camera and audio are granted first, so the server's answer alone decides what the tap
        // does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Seeds the account with this number, which the server refuses.
        Seller.seeded("13800000002");
        HcBaseActivity host = openTab();
        page(0).findViewById(R.id.bt_create_live).performClick();
        assertTrue(Screens.waitFor(() -> "账号未授权".equals(Seller.toast())));
        // Null means the refused tap started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Re-seeds the default account, which the server accepts.
        Seller.seeded();
        Thread.sleep(600); // taps within 500 ms of the last are dropped
        page(0).findViewById(R.id.bt_create_live).performClick();
        // peek leaves the intent in place so the next line can still take it.
        assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertEquals(CreateLiveActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
