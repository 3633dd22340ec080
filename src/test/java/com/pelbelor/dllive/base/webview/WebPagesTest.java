/*
 * Opens each web screen the way the app does: it builds an ARouter postcard, navigates, and then
 * has Robolectric start the activity from the intent that navigation queued. open() also checks
 * that the route resolves to the expected activity class. The tests read the WebView's shadow for
 * the loaded URL, the extra headers, the history and the installed clients. Through those clients
 * and the screens' views they drive the title, progress, pause and resume, back, close, bridge and
 * load-error handling.
 */
package com.pelbelor.dllive.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelbelor.dllive.R;
import com.pelbelor.lib_network.NetConstant;
import com.pelbelor.lib_webview.activity.AdBrowserActivity;
import com.pelbelor.lib_webview.activity.TestActivity;
import com.pelbelor.lib_webview.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** The web pages: each opened from its route, as the screens open them. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * One address on the configured base URL, used for every page; the shadow WebView only records
     * it and fetches nothing.
     */
    private static final String PAGE = NetConstant.BASE_URL + "api/phone/product/redirect";

    /** Navigates to the route and starts the activity that ARouter asked for. */
    private static <T extends Activity> T open(Postcard postcard, Class<T> type) {
        // Navigating from the application context puts the intent on Robolectric's queue of
        // started activities instead of showing anything.
        postcard.navigation(RuntimeEnvironment.getApplication());
        // Taking the intent removes it from the queue, so each open() sees only its own intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails here if the route maps to some other activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void webViewActivityLoadsWithCookieAndHeadersShowsTitleGoesBackAndCloses() {
        // Every extra the screen reads is passed; type, productId, storeId and orderId come back
        // as request headers below.
        WebViewActivity activity = open(ARouter.getInstance().build("/webview/web_activity")
                .withString("url", PAGE).withString("act_title", "订单详情").withString("cookie", "c-1")
                .withString("type", "orderDetail").withString("productId", "p-1")
                .withString("storeId", "s-1").withString("orderId", "o-1"), WebViewActivity.class);
        WebView webView = activity.findViewById(R.id.web_view_nl);
        ShadowWebView page = shadowOf(webView);
        assertEquals(PAGE, page.getLastLoadedUrl());
        // The header map holds exactly those four extras; url, act_title and cookie are not sent
        // as headers.
        assertEquals(Map.of("type", "orderDetail", "productId", "p-1", "storeId", "s-1", "orderId", "o-1"),
                page.getLastAdditionalHttpHeaders());
        // The cookie extra is stored for the page's URL under the name SESSION.
        assertEquals("SESSION=c-1", CookieManager.getInstance().getCookie(PAGE));

        // The page and then a second one arrive; the bar shows the title the WebView reports.
        TextView title = activity.findViewById(R.id.tv_title_in_web_view);
        // Before any page title arrives, the bar shows the act_title extra.
        assertEquals("订单详情", title.getText().toString());
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory(PAGE + "#second");
        // The string passed here is not shown; the bar takes the title of the current history
        // item, which the next assertion compares against.
        page.getWebChromeClient().onReceivedTitle(webView, "ignored");
        assertEquals(webView.copyBackForwardList().getCurrentItem().getTitle(), title.getText().toString());

        // Back from another screen, the page runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // Pausing and resuming the activity must pause and resume the WebView as well.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertTrue(page.wasOnPauseCalled() && page.wasOnResumeCalled());

        activity.findViewById(R.id.iv_left_back_in_web_view).performClick();
        // With two history entries, the back arrow steps the page back rather than closing the
        // screen.
        assertEquals(1, page.getGoBackInvocations());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key is expected to close the screen at this point, as the next assertion
        // checks.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewActivityClosesFromItsJavascriptBridgeAndCloseButton() {
        WebViewActivity activity = open(ARouter.getInstance().build("/webview/web_activity")
                .withString("url", PAGE), WebViewActivity.class);
        WebView webView = activity.findViewById(R.id.web_view_nl);
        ((WebViewActivity.AndroidInterfaceForJS) shadowOf(webView).getJavascriptInterface("android")).closeWebView();
        assertTrue(activity.isFinishing());

        // A second screen is opened because the first is already finishing.
        WebViewActivity second = open(ARouter.getInstance().build("/webview/web_activity")
                .withString("url", PAGE), WebViewActivity.class);
        second.findViewById(R.id.iv_close_web_view).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void myWebViewActShowsItsPageTitleAndProgress() {
        MyWebViewAct activity = open(ARouter.getInstance().build("/app/result_my_web_view_act")
                .withString("url", PAGE).withString("act_title", "关于我们"), MyWebViewAct.class);
        assertEquals(PAGE, shadowOf(activity.mWebView).getLastLoadedUrl());
        // The top bar takes its title from the act_title extra.
        assertEquals("关于我们", activity.mTopBarLayout.getTitleView().getText().toString());
        // the back arrow is the app's dark one, seen on the white bar
        Bitmap back = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qmui_topbar_item_left_back)).getDrawable()).getBitmap();
        // Reads the centre pixel of the drawn arrow; rgb(51, 51, 51) is the dark grey expected
        // against the white bar.
        assertEquals(Color.rgb(51, 51, 51), back.getPixel(back.getWidth() / 2, back.getHeight() / 2));

        // Reports 60 percent progress through the screen's chrome client.
        shadowOf(activity.mWebView).getWebChromeClient().onProgressChanged(activity.mWebView, 60);
        // Runs any posted view update before the bar is read.
        ShadowLooper.idleMainLooper();
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(60, bar.getProgress());
    }

    @Test
    public void adBrowserActivityShowsItsPageAndClosesWhenItFailsToLoad() {
        AdBrowserActivity activity = open(ARouter.getInstance().build("/webview/web_activity2")
                .withString("url", PAGE), AdBrowserActivity.class);
        // The WebView has no id; it is the content view's first child.
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // Reports a failed load of the page through the screen's own WebViewClient; the screen
        // must close on it.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_CONNECTION_REFUSED", PAGE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testActivityOpensFromItsRoute() {
        TestActivity activity = open(ARouter.getInstance().build("/webview2/test_act"), TestActivity.class);
        // This route's only check: the screen sets up with exactly one view in its content.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
