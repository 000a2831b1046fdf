/*
 * Chrome client for TermsActivity's WebView. Page alerts become short toasts, while confirm and
 * prompt dialogs keep the default handling. Load progress drives the activity's progress bar, and
 * each received title logs the WebView's size values.
 */
package com.selsatec.evafrontend.ui;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.selsatec.evafrontend.util.LogUtils;

class TermsChromeClient extends WebChromeClient {
    final TermsActivity activity;

    TermsChromeClient(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        // Returning true after confirm() tells the WebView the alert is handled, so no default
        // dialog appears and the script resumes.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Every value below 100 shows the bar and sets it; 100 hides it. The bar is also hidden by
        // hideLoading when the page finishes.
        if (newProgress < 100) {//加载中
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
                // Example: progress 40 shows the bar at 40, and the first callback overwrites the
                // 5 set by LoadUrlRunnable.
                activity.progressBar.setProgress(newProgress);
            }
        } else {//加载完成
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Logs the view height, measured height, content height and top offset at the moment the
        // title arrives.
        LogUtils.logError(LogUtils.getCallerInfo(), "---获取高度----view.getHeight()=" + view.getHeight()
                + "---view.getMeasuredHeight()=" + view.getMeasuredHeight() + "---view.getContentHeight()=" + view.getContentHeight()
                + "---view.getTop()=" + view.getTop());
    }
}
