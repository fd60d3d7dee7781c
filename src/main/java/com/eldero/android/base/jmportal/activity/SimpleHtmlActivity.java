/*
 * Hosts a single WebView. onCreate enables JavaScript, makes the background transparent and loads
 * the url extra, and shows the title extra when one is given; a missing or empty extra leaves the
 * default title or an empty page. Subclasses reuse leftBtn and contentWebView and can override the
 * right button handler, which does nothing here.
 */
package com.eldero.android.base.jmportal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.zjws.activity.R;

/**
 * 只是简单的用于显示WebView
 */
public class SimpleHtmlActivity extends BaseActivity {

    protected Button leftBtn;
    protected WebView contentWebView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_html);
        initViews();
        // JavaScript is switched on before any URL is loaded.
        initWebSettings();
        // 设置背景透明
        contentWebView.setBackgroundColor(0);

        String title = this.getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        String url = this.getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(url)) {
            contentWebView.loadUrl(url);
        }
    }

    public void initViews() {
        leftBtn = (Button) findViewById(R.id.left_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        contentWebView = (WebView) findViewById(R.id.content_wv);
    }

    private void initWebSettings() {
        contentWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Both button handlers are public and take a View, the signature the XML onClick attribute
     * needs.
     */
    public void left_btn_onClick(View v) {
        this.finish();
    }

    public void right_btn_onClick(View v) {
    }

}
