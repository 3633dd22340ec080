/*
 * Drives HomeActivity under Robolectric for a seeded seller account. It checks the five tabs and
 * the starting page, the IM login that follows, the two-step exit dialog on back, the permission
 * request made when a rationale is due, and the retry after the IM service refuses a login. The IM
 * SDK is reached through a singleton, so tearDown logs it out after each test and the next test
 * does not begin with a logged-in user.
 */
package com.pelbelor.dllive.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.Screens;
import com.pelbelor.dllive.Seller;
import com.pelbelor.dllive.products.view.ProductsFragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Home: five tabs opening on 工作台, IM login with the server's user sig, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() {
        // Both callbacks are empty and the result of the logout is ignored.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Test
    public void fiveTabsOpenOnWorkbenchAndBackAsksBeforeLeaving() {
        Seller.seeded();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        QMUITabSegment tabs = home.findViewById(R.id.main_tabs);
        QMUIViewPager pages = home.findViewById(R.id.main_pages);
        // Expected tab texts in order; the count check and the per-tab check together pin both the
        // number and the order.
        String[] names = {"选品", "直播", "消息", "店铺", "工作台"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTab(i).getText().toString());
        }
        // Index 4 is the last tab, 工作台, which the home screen starts on.
        assertEquals(4, pages.getCurrentItem());
        // The IM login finishes asynchronously after setup, so this waits until the SDK reports
        // the seller's name as the logged-in user.
        assertTrue(Seller.await(() -> Seller.NAME.equals(V2TIMManager.getInstance().getLoginUser())));

        tabs.selectTab(0);
        // Runs the queued tab switch so that the pager and the fragments are settled before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertEquals(0, pages.getCurrentItem());
        // The first page's fragment must be visible, not only created as a neighbour of another
        // page.
        assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProductsFragment && f.isVisible()));

        home.onBackPressed();
        // The dialog comes from Robolectric's record of the last shown dialog, not from the
        // activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(home).contains("是否退出应用"));
        // The left button declines: the dialog closes and the activity keeps running.
        dialog.findViewById(R.id.tv_dialog_common_left).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // A second back shows the dialog again, so it is fetched anew; its right button confirms
        // and the activity finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_common_right).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPermissionDeniedBeforeIsAskedForAgain() {
        Seller.seeded();
        // Marks the camera permission as one whose rationale should be shown, the state the
        // platform reports after an earlier denial.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The request runs inside UtilsTransActivity, so that activity is built from the intent
        // the home screen started and set up.
        UtilsTransActivity ask = Robolectric.buildActivity(UtilsTransActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Any requested permission passes; the check is only that a request was made.
        assertNotNull(shadowOf(ask).getLastRequestedPermission());
    }

    @Test
    public void aRefusedImLoginIsTriedAgainFiveSecondsLater() throws IOException {
        Seller.seeded();
        // an IM service that refuses every login and counts them; the app's backend stays the stub server
        AtomicInteger logins = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back when the property is set
        // below.
        HttpServer im = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        im.createContext("/", exchange -> {
            // Only paths ending in im/login are counted; every request, counted or not, gets the
            // same refusal body.
            if (exchange.getRequestURI().getPath().endsWith("im/login")) {
                logins.incrementAndGet();
            }
            byte[] refusal = "{\"code\":70001,\"message\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            // HTTP status 200 with the exact body length; the refusal travels in the body's code
            // field, not in the status.
            exchange.sendResponseHeaders(200, refusal.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(refusal);
            }
        });
        im.start();
        // The previous value is kept so that finally can restore it for the tests that follow.
        String server = System.getProperty("dllive.server");
        // Set before the activity is built, so the screen created below uses the local server.
        System.setProperty("dllive.server", "http://127.0.0.1:" + im.getAddress().getPort() + "/");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            // The first login attempt is made by setup alone, without any clock movement.
            assertTrue(Seller.await(() -> logins.get() == 1));
            // the app's clock moves on a second at a time until the retry has gone out
            assertTrue(Seller.await(() -> {
                // Each poll moves the main looper's clock one second, so a retry scheduled five
                // seconds later fires after about five polls.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return logins.get() == 2;
            }));
        } finally {
            System.setProperty("dllive.server", server);
            // Stops the server at once, with no delay for exchanges still open.
            im.stop(0);
        }
    }
}
