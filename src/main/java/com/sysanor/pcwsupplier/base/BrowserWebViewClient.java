package com.sysanor.pcwsupplier.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that BrowerActivity opens inside its WebView, and shows its progress bar while
 * a page loads.
 */
class BrowserWebViewClient extends WebViewClient {
    private final BrowerActivity activity;

    BrowserWebViewClient(BrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links open in this WebView, not in another browser
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown again at each page start, even though BrowserWebChromeClient hides it once
        // progress reaches 100.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Hidden when the page finishes, even if progress never reported 100.
        activity.progressBar.setVisibility(View.GONE);
    }
}
