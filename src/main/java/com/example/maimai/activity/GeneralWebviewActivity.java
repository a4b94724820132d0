/*
 * Shows a web page whose address and title arrive as the intent extras "url" and "title".
 */
package com.example.maimai.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;

/**
 * 通用网页：加载extra "url"，标题显示extra "title"
 */
public class GeneralWebviewActivity extends BaseActivity {

    private WebView wv_general;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_generalwebview);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        wv_general = (WebView) findViewById(R.id.wv_general);
        // 支持js，页面内跳转仍在本WebView中打开
        wv_general.getSettings().setJavaScriptEnabled(true);
        // DOM storage is enabled so pages that rely on localStorage can work.
        wv_general.getSettings().setDomStorageEnabled(true);
        wv_general.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // The page address is read from the intent only here, when the data is loaded, after the
        // WebView settings and client have been set up in initView.
        wv_general.loadUrl(getIntent().getStringExtra("url"));
    }

    public void back(View v) {
        finish();
    }
}
