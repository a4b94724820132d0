/*
 * Hosts the shop web pages in a WebView. It starts from the URL passed in the "url" extra, or from
 * the shop home page when that extra is empty or absent. Every link loads inside the same WebView,
 * and after each page finishes the page's appHideEle function is called with '3'. Page scripts can
 * call back into the app through the object registered as "push" to open the QR screen or switch
 * to MainActivity. The back key steps through WebView history before it closes the activity.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;

public class ShopActivity extends BaseActivity {

    private WebView wv_shop;
    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop);
        mContext = ShopActivity.this;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        wv_shop = (WebView) findViewById(R.id.wv_shop);
        WebSettings settings = wv_shop.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // 支持viewport
        settings.setUseWideViewPort(true);

        // Together with setUseWideViewPort, this scales pages to fit the screen width when they
        // first load.
        settings.setLoadWithOverviewMode(true);
        // 设置支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // 此处设置支持js
        settings.setJavaScriptEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        wv_shop.setWebViewClient(new MyWebViewClient());
        if (TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            wv_shop.loadUrl("http://m.shop.example");
        } else {
            wv_shop.loadUrl(getIntent().getStringExtra("url"));
        }

        // Exposes JavaScriptObject's annotated methods to page scripts under the name push, for
        // example push.pushViewController('code').
        wv_shop.addJavascriptInterface(new JavaScriptObject(), "push");

    }

    @JavascriptInterface
    private void callJs() {
        // Runs the page's own appHideEle function, so it has an effect only on pages that define
        // it.
        wv_shop.loadUrl("javascript:appHideEle('3')");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, returns true after going back in WebView history, or finishes the
        // activity when there is no history; other keys return false so their default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv_shop.canGoBack()) {
                wv_shop.goBack();
                return true;
            }
            finish();
        }
        return false;
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //在WebView中加载页面
            view.loadUrl(url);
            // Returning true tells the WebView the navigation was handled here, since loadUrl has
            // already loaded the URL in place.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            callJs();
        }
    }

    public class JavaScriptObject {
        @JavascriptInterface
        public void pushViewController(String name) {
            // Only the name "code" opens QRActivity; any other name is ignored.
            if ("code".equals(name)) {
                startActivity(new Intent(mContext, QRActivity.class));
            }
        }

        @JavascriptInterface
        public void pushViewController() {
            startActivity(new Intent(mContext, MainActivity.class));
            // Finishing the shop makes MainActivity replace it instead of opening above it.
            finish();
        }

    }
}
