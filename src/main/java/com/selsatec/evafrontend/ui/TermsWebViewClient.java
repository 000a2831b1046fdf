/*
 * Web client for TermsActivity. Each page start shows the loading dialog and each page finish
 * hides it. A load error swaps in the bundled error page, and every link loads in the same
 * WebView.
 */
package com.selsatec.evafrontend.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsatec.evafrontend.util.LogUtils;

class TermsWebViewClient extends WebViewClient {
    final TermsActivity activity;

    TermsWebViewClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
        LogUtils.logError(LogUtils.getCallerInfo(), "------onPageFinished------");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Loading the error page starts a new page, so the dialog reappears and is hidden again
        // when that page finishes.
        activity.webView.loadUrl("file:///android_asset/error.html");
        activity.hideLoading();
        LogUtils.logError(LogUtils.getCallerInfo(), "------onReceivedError------");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        }
        // Returning true after loading the url in view keeps navigation inside this WebView.
        return true;
    }

}
