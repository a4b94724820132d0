/*
 * Shows the information-sharing web page in a WebView and lets the user share that page's link.
 * Tapping the image opens a small popup. The popup's text item closes it and hands
 * shareBoardlistener and umShareListener to ShareUtils.creatSharePopwindow. A board entry that
 * arrives without a SHARE_MEDIA goes to ShareUtils.weixinshare, chosen by its keyword. Any other
 * entry sends a ShareAction with a fixed title, text, link and launcher icon, and its outcome is
 * shown as a toast. onActivityResult forwards every result to UMShareAPI so the share SDK can
 * finish shares that return through another screen.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.adapter.ShareInformationAdapter;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ShareInformation;
import com.example.maimai.utils.ShareUtils;
import com.example.maimai.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

public class ShareInformationActivity extends BaseActivity {
    /**
     * Assigned in setContentView; the popup inflater and UMImage read it, so both rely on that
     * assignment having run first.
     */
    private Context mContext;
    private ListView listView;
    private List<ShareInformation.InfoBean> list;
    private ShareInformationAdapter adapter;
    private boolean isLoad;
    private int page=1;
    //定义umeng分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtil.showToast(getApplicationContext(), "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), "分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), "取消分享");
        }
    };
    /**
     * Receives the entry the user picked on the share board; the same fixed page link is shared on
     * every path.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null share_media marks a custom board entry known only by its mKeyword; "weixin"
            // passes 0 and "wxcircle" passes 1, and any other keyword does nothing.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weixin")) {
                    ShareUtils.weixinshare(0, "优选商城", "资讯分享", "http://m.mall.example/share/fxzixun.html");
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, "优选商城", "资讯分享", "http://m.mall.example/share/fxzixun.html");
                }
            } else {
                // A fresh ShareAction is built on each click, so no share state carries over
                // between picks.
                new ShareAction(ShareInformationActivity.this)
                        .setPlatform(share_media)//传入平台
                        .setCallback(umShareListener)//设置回调监听
                        .withText("资讯分享") //分享文字
                        .withTitle("优选商城")//分享标题
                        .withTargetUrl("http://m.mall.example/share/fxzixun.html")//分享链接
                        .withMedia(new UMImage(mContext, R.mipmap.ic_launcher))//分享图片
                        .share();//执行分享
            }
        }
    };
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shareinformation);
        mContext=this;
    }

    @Override
    public void initData() {

    }
    /**
     * Public with a single View parameter, the signature an android:onClick layout handler needs.
     */
    public void back(View v){
        finish();
    }
    @Override
    public void initView() {
        TextView textView=(TextView)findViewById(R.id.sharewx_text);
        textView.setText("资讯分享");
        WebView webView;
        WebSettings webSettings;
        webView=(WebView) findViewById(R.id.sharewx_webview);
        webView.setWebChromeClient(new WebChromeClient());
        // MyWebViewClient keeps links that are tapped inside the page in this WebView.
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl("http://m.mall.example/share/fxzixun.html");
        webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        /**
         * 使用js一定要设置
         */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//使用本地缓存
        webSettings.setDatabaseEnabled(true);
        final ImageView img = (ImageView) findViewById(R.id.sharewx_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                View popView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_shareinfomation, null);
                // The last argument makes the popup focusable, so it takes key and touch focus
                // while shown.
                final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // A background drawable is set so that touches outside the popup and the back key
                // can close it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.showAsDropDown(v);
                popupWindow.setFocusable(true);


                TextView fx = (TextView) popView.findViewById(R.id.sharewx_pop_text);
                fx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closing the small popup first keeps it from staying under the share
                        // board.
                        popupWindow.dismiss();
                        ShareUtils.creatSharePopwindow(ShareInformationActivity.this, shareBoardlistener, umShareListener);
                    }
                });
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the share SDK would not get the results of screens it launched,
        // and its callbacks could not complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles navigation inside the page WebView.
     */
    private  class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            // Loads every requested URL in the same view and returns true to mark the navigation
            // as handled here, so no outside browser opens.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Only calls the superclass; there is no extra handling when a page finishes loading.
            super.onPageFinished(view, url);
        }
    }
}
