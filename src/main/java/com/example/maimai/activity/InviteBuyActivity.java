/*
 * Shows the "invite" screen: it loads the user's head picture from the server and lets the user
 * share an invite link through a share board. When the device is online, setup posts to the
 * simple-info URL and picks a branch from the response's infocode. The button opens the board
 * through ShareUtils.creatSharePopwindow, passing the two listeners declared below. The board
 * listener appends the "mid" value from SpUtil to the invite link. It sends entries that have no
 * SHARE_MEDIA to ShareUtils.weixinshare and all other entries to Umeng's ShareAction, whose
 * outcome umShareListener reports as a toast.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.SimpleUserInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.GlideUtils;
import com.example.maimai.utils.NetUtils;
import com.example.maimai.utils.ShareUtils;
import com.example.maimai.utils.SpUtil;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 邀请买咖
 */

public class InviteBuyActivity extends BaseActivity {
    /**
     * Assigned in setContentView and read later by the request callback and the share-board
     * listener; it is null until setContentView has run.
     */
    private Context mContext;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_invitebuy);
        mContext = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ImageView img = (ImageView) findViewById(R.id.invitebuy_imageView);
        Button button = (Button) findViewById(R.id.invitebuy_button);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("邀请买咖");
        // The profile request is only sent when connected; offline, the image keeps whatever the
        // layout gave it and a toast asks the user to connect.
        if (NetUtils.isConnected(mContext)){
            OkHttpUtils.post()
                    .url(TotalURLs.SIMPLEINFO)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            Gson g = new Gson();
                            // The body is parsed twice: first into ResultString_noInfo only to
                            // read the string infocode, then, for "0" alone, into SimpleUserInfo
                            // to reach the head picture.
                            ResultString_noInfo info  = g.fromJson(response, ResultString_noInfo.class);
                            switch (info.getInfocode()){
                                case "0":
                                    SimpleUserInfo simpleUserInfo = g.fromJson(response,SimpleUserInfo.class);
                                    // An empty head-picture string falls back to the launcher
                                    // icon, so the view never stays blank on success.
                                    if (!simpleUserInfo.getInfo().getHeadPic().isEmpty()){
                                        GlideUtils.setImg(mContext,simpleUserInfo.getInfo().getHeadPic(),img);
                                    }else{
                                        GlideUtils.setImg(mContext,R.mipmap.ic_launcher,img);
                                    }
                                    break;
                                case "1":
                                    ToastUtil.showToast(mContext,"服务器异常");
                                    break;
                                // Code "2" opens Login_RegisterActivity; any code other than "0",
                                // "1" or "2" changes nothing.
                                case "2":
                                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                    break;
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }else {
            ToastUtil.showToast(mContext,"网络未连接,请连接网络");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.creatSharePopwindow(InviteBuyActivity.this,shareBoardlistener,umShareListener);
            }
        });
    }

    /**
     * Passed to both the share popup and ShareAction.setCallback; each callback only shows a
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(),"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(),"分享异常");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(),"取消分享");
        }
    };
    //友盟回调
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // An empty default means that, with no stored mid, the link ends with "mId=" and no
            // value.
            String mid = SpUtil.getString(mContext,"mid","");
            // A null SHARE_MEDIA marks a custom board entry. Its mKeyword chooses the first
            // argument to weixinshare: "weixin" passes 0 and "wxcircle" passes 1. Any other
            // keyword shares nothing.
            if (share_media == null){
                if(snsPlatform.mKeyword.equals("weixin")){
                    ShareUtils.weixinshare(0,"诚邀买咖","买咖让资源动起来才叫资源。让资源变现才叫资源。加入买咖日赚3000，不是问题。","http://m.invite.example/login/yaoqing.html?mId="+mid);
                }else if(snsPlatform.mKeyword.equals("wxcircle")){
                    ShareUtils.weixinshare(1,"诚邀买咖","买咖让资源动起来才叫资源。让资源变现才叫资源。加入买咖日赚3000，不是问题。","http://m.invite.example/login/yaoqing.html?mId="+mid);
                }
            }else{
                // Standard platforms use the same title, text and link, plus the launcher icon as
                // the image, and report through umShareListener.
                new ShareAction(InviteBuyActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener).withTitle("诚邀买咖")
                        .withMedia(new UMImage(mContext,R.mipmap.ic_launcher))
                        .withText("买咖让资源动起来才叫资源。让资源变现才叫资源。加入买咖日赚3000，不是问题。")
                        .withTargetUrl("http://m.invite.example/login/yaoqing.html?mId="+mid)
                        .share();
            }
        }
    };
}
