/*
 * Shows one web page in the app under the shared title bar, with JavaScript on; the return control
 * finishes the screen.
 */
package com.valrerex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.com.valrerex.R;
import com.valrerex.base.BaseActivity;

/**
 * 网页: 标题取 "webTitle", 地址取 "webUrl"
 */
public class WebView_Activity extends BaseActivity {
    private WebView wv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        context = this;

        wv = (WebView) findViewById(R.id.wv);
        SetTitle(getIntent().getStringExtra("webTitle"));
        showReturn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this view instead of handing them
        // to another app.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
