/*
 * Relays WebView page events to a Listener. It keeps an error flag that is cleared when a page
 * starts and set when a main-page error arrives, so that onPageFinished can report whether that
 * load failed. Links with an http or https prefix stay in the WebView. Any other scheme is handed
 * to the system as an ACTION_VIEW intent.
 */
package com.pelbelor.lib_webview.adbrowser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页加载过程回调给Listener：开始、结束（是否出错）、主页面加载出错、跳出应用
 */
public class AdBrowserWebViewClient extends WebViewClient {
    private final Listener mListener;
    /**
     * Holds only for the current load; each onPageStarted clears it, so an error on one page never
     * marks the next.
     */
    private boolean mIsLoadError;

    public AdBrowserWebViewClient(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared before the listener runs, so the listener never sees the previous page's
        // failure.
        mIsLoadError = false;
        mListener.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reports the flag at this moment: a load that hit onReceivedError first arrives here as
        // true.
        mListener.onPageFinished(mIsLoadError, view);
    }

    /**
     * WebView reports only errors of the main page through this form.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mIsLoadError = true;
        // The flag is set before the listener is told, so a listener that reads state through
        // onPageFinished later sees the error.
        mListener.onReceiveError();
    }

    /**
     * http(s) pages load in the WebView. Other schemes (tel:, app links) go to the app that
     * handles them.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The check is case-sensitive; "HTTPS:" would go down the intent path below.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Runs only if startActivity did not throw, so onLeaveApp means another app really
            // took the link.
            mListener.onLeaveApp();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app handles the scheme, so the WebView never tries to load
        // e.g. "tel:123" itself.
        return true;
    }

    public interface Listener {
        void onPageFinished(boolean isLoadError, WebView view);

        void onReceiveError();

        void onLeaveApp();

        void onPageStarted();
    }
}
