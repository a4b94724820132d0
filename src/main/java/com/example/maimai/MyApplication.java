/*
 * Sets up process-wide state once, when the app process starts. The shared OkHttpUtils client gets
 * a cookie jar backed by a persistent store, so session cookies survive restarts, and a WeChat API
 * object is created and registered with the app id from resources. The application context is kept
 * in a static field for code that has no Context of its own.
 */
package com.example.maimai;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import okhttp3.OkHttpClient;

/**
 * 全局Application：初始化网络请求(持久化cookie)、注册微信、保存全局context
 */
public class MyApplication extends Application {

    private static Context context;
    /** 微信api，供微信分享使用 */
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //网络请求，cookie保存在本地
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(this)))
                .build());
        //注册微信
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        mWxApi.registerApp(getString(R.string.wx_app_id));
    }

    /**
     * Returns null if it is called before onCreate has stored the context.
     */
    public static Context getContext() {
        return context;
    }
}
