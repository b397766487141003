package com.sysanor.pcwsupplier.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress of BrowerActivity's page in its progress bar, and the page's title
 * in its title bar.
 */
class BrowserWebChromeClient extends WebChromeClient {
    private final BrowerActivity activity;

    BrowserWebChromeClient(BrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar hides only at 100, so it stays visible for every partial progress value.
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null or empty title keeps the previous title instead of blanking the bar.
        if (title != null && title.length() > 0) {
            activity.setTitle(title);
        }
    }
}
