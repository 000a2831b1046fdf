/*
 * Runs on the UI thread after the page's JS bridge reports "ok". It shows the progress bar at 5,
 * then loads the activity's url into its WebView.
 */
package com.selsatec.evafrontend.ui;

import android.view.View;

class LoadUrlRunnable implements Runnable {
    final TermsActivity bridge;

    LoadUrlRunnable(TermsActivity bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.progressBar != null) {
            bridge.progressBar.setVisibility(View.VISIBLE);
            bridge.progressBar.setProgress(5);
        }
        bridge.webView.loadUrl(bridge.url);
    }
}
