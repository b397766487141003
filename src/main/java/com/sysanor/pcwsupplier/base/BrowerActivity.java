/*
 * Web page screen. It sets up a WebView with JavaScript, DOM storage and an app cache in the
 * application cache directory, loads the "url" intent extra, and turns back navigation into a
 * confirm dialog. The web and chrome clients are given this activity. It uses the title bar's left
 * and right buttons, so hasTitleBar must stay true.
 */
package com.sysanor.pcwsupplier.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.view.ToastUtil;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("unused")
public class BrowerActivity extends BaseActivity {

    protected WebView webView;
    protected ProgressBar progressBar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserWebChromeClient(this));

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setJavaScriptEnabled(true);
        // The network check only shows a warning; the page still loads.
        if (!AppInfo.isNetworkConnected()) {
            ToastUtil.show("请检查你的网络连接");
        }

        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 1024 * 1024 * 8 = 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = this.getApplicationContext()
                .getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        String url = getIntent().getStringExtra("url");
        // Without the extra, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        leftButton.setText("退出");
        leftButton.setCompoundDrawables(null,null,null,null);


        rightButton.setBackgroundResource(R.drawable.bg_share);


    }

    /**
     * Every back press asks first, including one from the title bar's left button. Only the
     * positive button runs the normal back action. It is called through super, so this override
     * does not run again.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this).
                setTitle("提示").
                setMessage("退出店铺").
                setNegativeButton("取消", null).
                setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BrowerActivity.super.onBackPressed();
                    }
                }).show();

    }
}
