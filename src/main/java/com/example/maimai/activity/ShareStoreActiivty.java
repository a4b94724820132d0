/*
 * Shows a store recommendation card and shares a link to the user's store. initData posts to
 * TotalURLs.SIMPLEINFO and reads infocode. On "0" it fills the avatar and the "nickname的店铺" title,
 * on "1" it shows a toast, and on "2" it opens Login_RegisterActivity. The share button reads mid
 * from SpUtil just before opening the share board. shareBoardlistener then shares the homepage
 * link with mId appended, uses the current store-name text as the title, and uses the server
 * avatar as the image, falling back to R.drawable.headimg.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.SimpleUserInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.GlideUtils;
import com.example.maimai.utils.ShareUtils;
import com.example.maimai.utils.SpUtil;
import com.example.maimai.utils.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

public class ShareStoreActiivty extends BaseActivity{
    /**
     * Set in setContentView; initData passes it to MyStringCallback, so it must be assigned before
     * initData runs.
     */
    private Context mContext;
    private TextView tv_storename;
    private ImageView iv_head;
    /**
     * The relative avatar path from the server, null until data2view succeeds; the share image
     * depends on it.
     */
    private String imgurl;
    /**
     * Refreshed on every share-button click, so the link always reflects the latest stored mid.
     */
    private String mid;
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
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Custom entries ("weixin" passes 0, "wxcircle" passes 1) get the same store-name
            // title and link; other keywords do nothing.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weixin")) {
                    // The title is read from the TextView at share time, so it is whatever
                    // data2view last set there.
                    ShareUtils.weixinshare(0, tv_storename.getText().toString(), "我在优选发现了一家不错的店铺,赶紧过来看看吧.", "http://m.mall.example/buyer/shouye.html?mId="+mid);
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, tv_storename.getText().toString(), "我在优选发现了一家不错的店铺,赶紧过来看看吧.", "http://m.mall.example/buyer/shouye.html?mId="+mid);
                }
            } else {
                // An imgurl of "a.jpg" gives the image TotalURLs.BASEIMGURL + "a.jpg"; a null or
                // empty imgurl uses the bundled head image.
                if (imgurl != null&&!imgurl.isEmpty()){
                new ShareAction(ShareStoreActiivty.this)
                        .setPlatform(share_media)//传入平台
                        .setCallback(umShareListener)//设置回调监听
                        .withText("我在优选发现了一家不错的店铺,赶紧过来看看吧.") //分享文字
                        .withTargetUrl("http://m.mall.example/buyer/shouye.html?mId="+mid)//分享链接
                        .withTitle(tv_storename.getText().toString())
                        .withMedia(new UMImage(mContext, TotalURLs.BASEIMGURL+imgurl))//分享图片
                        .share();//执行分享
            }else{
                    new ShareAction(ShareStoreActiivty.this)
                            .setPlatform(share_media)//传入平台
                            .setCallback(umShareListener)//设置回调监听
                            .withText("我在优选发现了一家不错的店铺,赶紧过来看看吧.") //分享文字
                            .withTargetUrl("http://m.mall.example/buyer/shouye.html?mId="+mid)//分享链接
                            .withTitle(tv_storename.getText().toString())
                            .withMedia(new UMImage(mContext, R.drawable.headimg))//分享图片
                            .share();//执行分享
                }
            }
        }
    };
    @Override
    public void setContentView() {
       setContentView(R.layout.activity_share_shop);
        mContext = this;
    }

    @Override
    public void initData() {
        OkHttpUtils.post()
                .url(TotalURLs.SIMPLEINFO)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        // The response is parsed once here only for infocode, and parsed again as
                        // SimpleUserInfo in data2view.
                        ResultString_noInfo finalresult= new Gson().fromJson(response, ResultString_noInfo.class);
                        // Codes other than "0", "1" and "2" are ignored silently.
                        switch (finalresult.getInfocode()) {
                            case "0": //获取成功
                                data2view(response);
                                break;
                            case "1":
                                ToastUtil.showToast(mContext, "获取数据异常");
                                break;
                            case "2":
                                // Opens the login screen without finishing this activity, so this
                                // screen stays on the back stack.
                                mContext.startActivity(new Intent(mContext,Login_RegisterActivity.class));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {
                    }
                });
    }
    private void data2view(String response) {
        // A second parse of the same JSON, this time into SimpleUserInfo, to reach the nickname
        // and the avatar path.
        SimpleUserInfo simpleUserInfo= new Gson().fromJson(response, SimpleUserInfo.class);
        if (simpleUserInfo!=null){
            // Keeping the avatar path lets a later share use the server image instead of the
            // bundled fallback.
            imgurl=simpleUserInfo.getInfo().getHeadPic();
            GlideUtils.setImg_Error(mContext,imgurl,R.drawable.headimg,iv_head);
            // A nickname of "Ann" shows "Ann的店铺", and this text is also used as the share title.
            tv_storename.setText(simpleUserInfo.getInfo().getNickname()+"的店铺");
        }
    }

    @Override
    public void initView() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_storename = (TextView) findViewById(R.id.tv_storename);

        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("推荐店铺");

        ButtonRectangle bt_share = (ButtonRectangle) findViewById(R.id.bt_share);
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享 id
                mid= SpUtil.getString(mContext,"mid","");

                ShareUtils.creatSharePopwindow(ShareStoreActiivty.this, shareBoardlistener,umShareListener);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so shares that return from another app or screen can
        // call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public with a single View parameter, so a layout android:onClick can bind it.
     */
    public void back(View view) {
        finish();
    }
}
