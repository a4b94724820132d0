/*
 * Shows a red-packet screen whose share entry spreads a fixed egg-hit page link (luckyId=12) under
 * a fixed title and text. Tapping tv_share opens the share board through
 * ShareUtils.creatSharePopwindow. shareBoardlistener then routes custom entries by keyword to
 * ShareUtils.weixinshare, and sends the rest through a ShareAction. The red-packet image starts
 * unselected and switches to the selected picture on tap; no handler switches it back.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.utils.ShareUtils;
import com.example.maimai.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareRedPackageActivity extends BaseActivity {

    /**
     * Assigned in initData and used only by UMImage when the share board fires.
     */
    private Context mContext;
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
            // With no SHARE_MEDIA, only the keywords "weixin" (0) and "wxcircle" (1) trigger a
            // share, and any other keyword is ignored.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weixin")) {
                    ShareUtils.weixinshare(0, "砸金蛋", "优选金蛋无虚发.", "http://m.mall.example/buyer/egghit.html?luckyId=12");
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, "砸金蛋", "优选金蛋无虚发.", "http://m.mall.example/buyer/egghit.html?luckyId=12");
                }
            } else {
                // The same listener goes to both setCallback and setListenerList, and the launcher
                // icon serves as the image.
                new ShareAction(ShareRedPackageActivity.this)
                        .setPlatform(share_media)//传入平台
                        .withText("优选金蛋无虚发.")//分享内容
                        .withTargetUrl("http://m.mall.example/buyer/egghit.html?luckyId=12")
                        .withTitle("砸金蛋")//分享标题
                        .withMedia(new UMImage(mContext, R.mipmap.ic_launcher))//分享图片
                        .setCallback(umShareListener)
                        .setListenerList(umShareListener)
                        .share();//执行分享

            }
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shareredpackage);

    }

    @Override
    public void initData() {
        mContext = this;
    }


    @Override
    public void initView() {
        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("分享红包");
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share board; the choice made there comes back through
                // shareBoardlistener.
                ShareUtils.creatSharePopwindow(ShareRedPackageActivity.this, shareBoardlistener, umShareListener);
            }
        });
        final ImageView iv_redpackage = (ImageView) findViewById(R.id.iv_redpackage);
        // Each call to initView resets the picture to the unselected state.
        iv_redpackage.setImageResource(R.mipmap.hongbao_noselected);
        iv_redpackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-way change: later taps set the same selected picture again.
                iv_redpackage.setImageResource(R.mipmap.hongbao_selected);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so shares that return from another screen can
        // report through umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void back(View view) {
        finish();
    }
}
