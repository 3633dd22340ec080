/*
 * Shows one web page under a top bar, with a progress bar that follows page loading. initView
 * builds the top bar first and then creates the web view in code. It places the web view in the
 * bound container, wires a chrome client that posts each progress update to ProgressHandler, and
 * loads mUrl. ProgressHandler animates the bar toward each reported value and hides it half a
 * second after it reaches 100. Subclasses adjust the layout and web view through three protected
 * hooks: needDispatchSafeAreaInset, onScrollWebContent and configWebView.
 */
package com.pelbelor.dllive.base.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import butterknife.BindView;

import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.DLBaseActivity;
import com.pelbelor.dllive.base.view.QDWebView;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

import java.lang.reflect.Field;

public class MyWebViewAct extends DLBaseActivity {

    /**
     * These names match the extra names that the generated injector reads into the protected
     * fields below.
     */
    public static final String KEY_URL = "url";
    private static final String KEY_TITLE = "act_title";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_STORE_ID = "storeId";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_TARGET_TYPE = "type";

    /**
     * These are the message codes for ProgressHandler. PROGRESS_PROCESS carries the target
     * progress in arg1 and the animation time in ms in arg2.
     */
    private static final int PROGRESS_PROCESS = 0;
    private static final int PROGRESS_GONE = 1;
    private ProgressHandler mProgressHandler;
    private boolean mIsPageFinished = false;
    private boolean mNeedDecodeUrl = false;

    protected String mUrl;
    protected String mTitle;
    protected String mProductId;
    protected String mStoreId;
    protected String mCookie;
    /**
     * The injector uses this int's value as the default, so it stays 0 when the extra is missing.
     */
    protected int mProductType;
    protected String mOrderId;
    protected String mType;

    /**
     * The binding class fills these three views from the layout by id, so they are set before
     * initView uses them.
     */
    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBarLayout;

    /**
     * The web view is created in code rather than inflated, and it is cleared in onDestroy after
     * the container destroys it.
     */
    protected QDWebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_web_view_layout;
    }

    @Override
    protected boolean isARouterInject() {
        return true;
    }

    @Override
    protected void initView() {
        // The handler must exist before initWebView, because the chrome client posts to it from
        // the first progress callback. The no-arg Handler binds to the calling thread's Looper.
        mProgressHandler = new ProgressHandler();
        initTopBar();
        initWebView();
    }

    private void initWebView() {
        mWebView = new QDWebView(this);
        // This flag is read once and drives four things: the container's inset handling,
        // fitsSystemWindows, the top margin and the web view client.
        boolean isNeedDispatchSafeAreaInset = needDispatchSafeAreaInset();
        mWebViewContainer.addWebView(mWebView, isNeedDispatchSafeAreaInset);
        mWebViewContainer.setCustomOnScrollChangeListener(new QMUIWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(WebView webView, int l, int t, int oldl, int oldt) {
                onScrollWebContent(l, t, oldl, oldt);
            }
        });
        // The cast requires the container's parent to be a FrameLayout; any other parent throws
        // ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mWebViewContainer.getLayoutParams();
        mWebViewContainer.setFitsSystemWindows(!isNeedDispatchSafeAreaInset);
        // Without inset dispatch, the container fits system windows and is pushed down by the
        // theme's top bar height, so the page starts below the bar. With dispatch, the margin is 0
        // and the page draws under the bar.
        lp.topMargin = isNeedDispatchSafeAreaInset ? 0 : QMUIResHelper.getAttrDimen(this, R.attr.qmui_topbar_height);
        mWebViewContainer.setLayoutParams(lp);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Feeds the progress bar: animate to the page's progress within 100 ms.
                mProgressHandler.sendMessage(mProgressHandler.obtainMessage(PROGRESS_PROCESS, newProgress, 100));
            }
        });
        mWebView.setWebViewClient(new QMUIWebViewClient(isNeedDispatchSafeAreaInset, false));
        mWebView.requestFocus(View.FOCUS_DOWN);
        setZoomControlGone(mWebView);
        // The subclass hook runs after both clients are set and before loadUrl, so its settings
        // already apply to the first load.
        configWebView(mWebViewContainer, mWebView);
        // If the "url" extra was absent, mUrl is null here.
        mWebView.loadUrl(mUrl);
    }

    /**
     * 隐藏webview缩放按钮
     *
     * @param webView
     */
    public static void setZoomControlGone(WebView webView) {
        // Hiding the built-in zoom controls through the settings works on its own. The reflection
        // step below is an extra measure.
        webView.getSettings().setDisplayZoomControls(false);
        Field field;
        try {
            // This swaps the WebView's private zoom controller for one whose controls are GONE. If
            // the field does not exist, the caught exception is only printed, and the settings
            // call alone takes effect.
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(webView, mZoomButtonsController);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    private void initTopBar() {
        mTopBarLayout.setTitle(mTitle);
        // The back button finishes the activity; it does not step back through the page history.
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is destroyed after super.onDestroy, and the field is nulled so the
        // activity no longer holds the web view.
        mWebViewContainer.destroy();
        mWebView = null;
    }

    /**
     * By default this returns false: the container fits system windows and sits below the top bar.
     */
    protected boolean needDispatchSafeAreaInset() {
        return false;
    }

    protected void onScrollWebContent(int webViewScrollX, int webViewScrollY, int oldWebViewScrollX, int oldWebViewScrollY) {

    }

    protected void configWebView(QMUIWebViewContainer webViewContainer, QMUIWebView webView) {

    }

    /**
     * The handler keeps a single current animator, so only one animation drives the bar at a time.
     * It also sets the activity's mIsPageFinished flag, clearing it on every progress message and
     * setting it only when the bar is hidden.
     */
    private class ProgressHandler extends Handler {
        private int mDstProgressIndex;
        private int mDuration;

        private ObjectAnimator mAnimator;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_PROCESS:
                    mIsPageFinished = false;
                    mDstProgressIndex = msg.arg1;
                    mDuration = msg.arg2;
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    // ObjectAnimator drives setProgress from the bar's current value to arg1. For
                    // example, going from 30 to 60 with arg2 = 100 takes 100 ms.
                    mAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mDstProgressIndex);
                    mAnimator.setDuration(mDuration);
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This checks the bar's actual value when the animation ends, not the
                            // target. Reaching 100 schedules PROGRESS_GONE 500 ms later.
                            // onAnimationEnd also fires after cancel, so a cancelled animation
                            // that ends at 100 schedules it too.
                            if (mProgressBar.getProgress() == 100) {
                                sendEmptyMessageDelayed(PROGRESS_GONE, 500);
                            }
                        }
                    });
                    mAnimator.start();
                    break;
                case PROGRESS_GONE:
                    mDstProgressIndex = 0;
                    mDuration = 0;
                    // The bar is reset to 0 before it is hidden, so the next page's animation
                    // starts from 0.
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    // The replacement animator is never started and has no listeners. The next
                    // PROGRESS_PROCESS sees that it is not running and simply replaces it.
                    mAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", 0);
                    mAnimator.setDuration(0);
                    mAnimator.removeAllListeners();
                    mIsPageFinished = true;
                    break;
            }
        }
    }

}
