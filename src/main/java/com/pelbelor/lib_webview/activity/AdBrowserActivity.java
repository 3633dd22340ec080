/*
 * Shows a single page in a WebView built in code, with JavaScript on. Of the listener callbacks,
 * only the main-page error does anything: it closes the screen.
 */
package com.pelbelor.lib_webview.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelor.lib_webview.adbrowser.AdBrowserWebViewClient;

/**
 * 广告页浏览器：加载intent中"url"的页面，页面加载出错时关闭
 */
public class AdBrowserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl, so the callbacks of the first load already reach
        // this listener.
        webView.setWebViewClient(new AdBrowserWebViewClient(new AdBrowserWebViewClient.Listener() {
            @Override
            public void onPageFinished(boolean isLoadError, WebView view) {
            }

            @Override
            public void onReceiveError() {
                // Any main-page error ends the activity, even one that arrives after part of the
                // page has shown.
                finish();
            }

            @Override
            public void onLeaveApp() {
            }

            @Override
            public void onPageStarted() {
            }
        }));
        setContentView(webView);
        // The "url" extra is read once at creation; a later intent does not reload the page.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
