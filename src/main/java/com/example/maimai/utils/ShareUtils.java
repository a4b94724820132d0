/*
 * Offers two share paths. creatSharePopwindow opens a Umeng share board listing QQ, Qzone and Sina
 * plus two custom WeChat buttons, and hands clicks to the caller's listener. weixinshare sends a
 * webpage message to WeChat friends or Moments through the WeChat SDK API object held in
 * MyApplication.mWxApi. That object must be set up before weixinshare runs. The board listener
 * decides which path a click takes, and only Umeng shares report to umShareListener.
 */
package com.example.maimai.utils;

import android.app.Activity;

import com.example.maimai.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享工具
 * 微信、朋友圈用微信SDK分享，其他平台用友盟分享
 */
public class ShareUtils {

    /**
     * 打开分享面板
     *
     * @param activity           当前页面
     * @param shareBoardlistener 面板点击监听(微信、朋友圈为自定义按钮，share_media为null)
     * @param umShareListener    友盟分享结果监听
     */
    public static void creatSharePopwindow(Activity activity, ShareBoardlistener shareBoardlistener, UMShareListener umShareListener) {
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .addButton("微信", "weixin")//自定义按钮：微信好友
                .addButton("朋友圈", "wxcircle")//自定义按钮：微信朋友圈
                .setShareboardclickCallback(shareBoardlistener)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * 微信网页分享
     *
     * @param scene       0 微信好友，1 朋友圈
     * @param title       标题
     * @param description 描述
     * @param url         网页链接
     */
    public static void weixinshare(int scene, String title, String description, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 0 goes to Moments, not only 1; e.g. 2 also posts to Moments.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        LogUtil.e("weixinshare scene=" + req.scene + " title=" + title + " description=" + description + " url=" + url);
        MyApplication.mWxApi.sendReq(req);
    }
}
