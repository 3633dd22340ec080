/*
 * Shows a web page in a WebView whose URL, title, session cookie and extra request values arrive
 * as Intent extras injected by ARouter. onCreate injects those fields, finds the views, and
 * configures JavaScript, storage and zoom. It then sets the SESSION cookie and either restores the
 * saved WebView state or loads the URL with productId, storeId, orderId and type sent as request
 * headers. The back arrow and the hardware back key walk the page history, and the header title
 * follows the current page. A load error, or a page calling android.closeWebView(), closes the
 * activity.
 */
package com.pelbelor.lib_webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.pelbelor.lib_webview.R;
import com.pelbelor.lib_webview.adbrowser.AdBrowserWebViewClient;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends Activity {

    public static final String KEY_URL = "url";
    private WebView webView;
    private ImageView ivGoBack;
    private ImageView ivClose;
    private TextView tvTitle;
    private boolean mIsBackFromMarket = false;

    private String urlCookie;

    public String getUrlCookie() {
        return urlCookie;
    }

    public void setUrlCookie(String urlCookie) {
        this.urlCookie = urlCookie;
    }

    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_STORE_ID = "storeId";
    private static final String KEY_COOKIE = "cookie";
    private static final String KEY_TITLE = "act_title";
    private static final String KEY_PRODUCT_TYPE = "productType";
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_TARGET_TYPE = "type";
    private AdBrowserWebViewClient.Listener mWebClientListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView and setUrlHead, which read mTitle, mUrl, mCookie and
        // the id fields.
        ARouter.getInstance().inject(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_web_view);
        initView();
        initWebView(webView);
        setUrlHead(savedInstanceState);
        initClick();
        // Pages reach AndroidInterfaceForJS through the global JavaScript name android, for
        // example android.closeWebView().
        webView.addJavascriptInterface(new AndroidInterfaceForJS(), "android");
    }

    private void initView() {
        webView = findViewById(R.id.web_view_nl);
        ivGoBack = findViewById(R.id.iv_left_back_in_web_view);
        ivClose = findViewById(R.id.iv_close_web_view);
        tvTitle = findViewById(R.id.tv_title_in_web_view);
        // Starts with the act_title extra; getWebTitle later replaces it with the page title.
        tvTitle.setText(mTitle);
    }

    private void initClick() {
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, this arrow does nothing on the first page instead of
                // closing the activity.
                if (webView.canGoBack()) webView.goBack();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    final protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passing true also removes disk cache files. This happens before destroy, after which the
        // WebView can no longer be used.
        if (webView != null) webView.clearCache(true);
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    protected String mUrl;
    protected String mTitle;
    protected String mProductId;
    protected String mStoreId;
    protected String mCookie;
    protected int mProductType;
    protected String mOrderId;
    protected String mType;

    @Override
    protected void onResume() {
         super.onResume();
        if (webView != null) webView.onResume();
        mIsBackFromMarket = true;
    }

    private void initWebView(WebView mWebView) {
        initWebViewParams(mWebView);
        mWebClientListener = initAdBrowserClientListener();
        mWebView.setWebViewClient(new AdBrowserWebViewClient(mWebClientListener));
        // Runs after initWebViewParams has enabled built-in zoom, so this later call leaves the
        // zoom controls off.
        mWebView.getSettings().setBuiltInZoomControls(false);
    }

    /**
     * 设置浏览器参数
     * @param mWebView 待初始化webview对象
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewParams(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //保证内容自适应
        mWebView.setInitialScale(1);
        // The supplied title is ignored; getWebTitle reads it from the history list instead.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                //web页面的标题
                getWebTitle();
            }
        });
    }

    private void getWebTitle() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
        // No current item exists before anything has loaded, so the header text stays unchanged.
        if (webHistoryItem == null) {
            return;
        }
        LogUtils.d("webView title:", webHistoryItem.getTitle());
        // A page titled exactly webview keeps the previous header text.
        if (!"webview".equals(webHistoryItem.getTitle())) {
            tvTitle.setText(webHistoryItem.getTitle());
        }
    }

    /**
     * Used by the back key; the arrow button calls goBack directly and does not refresh the title
     * here.
     */
    private void onWebViewGoBack() {
        webView.goBack();
        getWebTitle();
    }



    /**
     * 网页加载回调
     * @return 回调结构
     */
    private AdBrowserWebViewClient.Listener initAdBrowserClientListener() {
        // Only a load error acts, by closing the activity; the other callbacks are empty.
        return new AdBrowserWebViewClient.Listener() {
            @Override
            public void onPageFinished(boolean isLoadError, WebView view) {

            }

            @Override
            public void onReceiveError() {
                finish();
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onPageStarted() {
            }
        };
    }

    private void setUrlHead(Bundle savedInstanceState) {
        Map<String, String> header = new HashMap<>();
        LogUtils.d("网页Webview cookie", mCookie != null ? "SESSION=***" : "SESSION=null");
        // 传递的参数
        header.put("productId", mProductId);
        header.put("storeId", mStoreId);
        header.put("orderId", mOrderId);
        header.put("type", mType);
        // The cookie is stored before loadUrl so the first request can carry it.
        setCookie();
        // After recreation the saved back-forward state is restored instead of reloading, so the
        // headers are not sent again.
        if (null != savedInstanceState) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(mUrl, header);
        }
    }

    private void setCookie() {
        // createInstance must run before the CookieSyncManager.getInstance().sync() call below,
        // which needs an existing instance.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 更新cookie
        String currentCookie = String.format("%s%s", "SESSION=", mCookie);
        // Clears cookies for every site, not just mUrl, before setting the single session cookie.
        cookieManager.removeAllCookie();
        cookieManager.setCookie(mUrl, currentCookie);
        CookieSyncManager.getInstance().sync();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back when the history allows it, otherwise it finishes; either way
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                onWebViewGoBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        mIsBackFromMarket = false;
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved before super so the back-forward list is in the bundle that setUrlHead later
        // passes to restoreState.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Methods marked JavascriptInterface run on a WebView background thread, not the main thread,
     * which the log line records.
     */
    public class AndroidInterfaceForJS {
        @JavascriptInterface
        public void closeWebView() {
            LogUtils.d("Info", "Thread:" + Thread.currentThread());
            finish();
        }
    }

}
