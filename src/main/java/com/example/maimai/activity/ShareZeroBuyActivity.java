/*
 * Shows the list of zero-price purchase activities fetched from the server, lets the user select
 * one, and shares a link to it through the Umeng share board. initView starts the request and
 * wires up the list and the button. The success callback fills list and adapter, which the item
 * listener and the share board listener then read. positions holds the selected index and is
 * shared between the item click handler and shareBoardlistener, so a share uses the row selected
 * last. The share button opens the board only when list holds at least one entry.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.adapter.ShareZeroAdapter;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.ShareZeroBuy;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.LogUtil;
import com.example.maimai.utils.NetUtils;
import com.example.maimai.utils.ShareUtils;
import com.example.maimai.utils.SpUtil;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

/**
 * 零元购分享Activity
 */
public class ShareZeroBuyActivity extends BaseActivity {

    /**
     * Assigned in setContentView; initView and the listeners use it as the Context for requests,
     * toasts, intents and the share image.
     */
    private Context mContext;
    private ShareZeroAdapter adapter;
    /**
     * Null until a request with infocode 0 succeeds; the share button checks for null or empty
     * before opening the share board.
     */
    private List<ShareZeroBuy.InfoBean> list;
    /**
     * Index into list of the selected activity, starting at the first row; shareBoardlistener
     * builds the share link from this row.
     */
    private int positions = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sharezerobuy);
        mContext = this;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("零元购活动分享");
        final ListView listView = (ListView) findViewById(R.id.sharezero_list);
        Button button = (Button) findViewById(R.id.sharezero_button);

        if (NetUtils.isConnected(mContext)) {
            OkHttpUtils.post().url(TotalURLs.ZEROBUYLIST).build().execute(new MyStringCallback(mContext) {
                @Override
                protected void requestSuccess(String response) {
                    Gson gson = new Gson();
                    ResultString_noInfo resultString_noInfo = gson.fromJson(response, ResultString_noInfo.class);
                    // Concatenating with "" turns the infocode into a String whatever its declared
                    // type, so it can be matched against string cases; codes other than 0, 1, 3
                    // and 4 fall through with no reaction.
                    switch ("" + resultString_noInfo.getInfocode()) {
                        case "0":
                            // The response is parsed twice: first into the generic result to read
                            // infocode, then, only for code 0, into ShareZeroBuy to get the
                            // activity list.
                            ShareZeroBuy shareZeroBuy = gson.fromJson(response, ShareZeroBuy.class);
                            list = shareZeroBuy.getInfo();
                            adapter = new ShareZeroAdapter(mContext, list);
                            listView.setAdapter(adapter);
                            break;
                        case "1":
                            // Infocode 1 opens the login/register screen; this activity stays open
                            // beneath it.
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                            break;
                        case "3":
                            ToastUtil.showToast(mContext, "没有0元购活动");
                            break;
                        case "4":
                            ToastUtil.showToast(mContext, "系统错误");
                            break;
                    }
                    LogUtil.e(response);
                }

                @Override
                protected void requestFailure(Exception e) {

                }
            });
        } else {
            ToastUtil.showToast(mContext, "网络未连接,请连接网络");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The adapter's checked row is updated only when the row changes, so tapping the
                // selected row again does nothing; because positions starts at 0, a first tap on
                // row 0 also leaves the adapter unchanged.
                if (position != positions) {
                    positions = position;
                    adapter.setIsCheck(positions);
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没有活动时不能分享
                if (list == null || list.isEmpty()) {
                    ToastUtil.showToast(mContext, "没有0元购活动");
                } else {
                    // Both listeners are handed over here: shareBoardlistener reacts to the
                    // platform picked on the board, and umShareListener receives the outcome of
                    // the share.
                    ShareUtils.creatSharePopwindow(ShareZeroBuyActivity.this, shareBoardlistener,
                            umShareListener);
                }
            }
        });

    }

    /**
     * 友盟分享监听事件
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each outcome of a ShareAction started from shareBoardlistener is reported only as a
        // toast, using the application context.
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
     * item分享监听
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // mid is read from shared preferences and is empty if it was never saved, which gives
            // a link ending in "&mId=".
            String mid = SpUtil.getString(mContext, "mid", "");
            // A null SHARE_MEDIA means the board entry carries no Umeng platform, so it is
            // identified by its keyword: "weixin" calls weixinshare with 0 and "wxcircle" with 1,
            // both with the same title, text and link; other keywords do nothing.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("weixin")) {
                    ShareUtils.weixinshare(0, "零元购-无需砍价既订即得|买买", "买买全新零元购物体验，无需砍价，既订即得。", "http://m.shop.example/buyer/lingyuangou.html?acId=" + list.get(positions).getFreeSaleId() + "&gId=" + list.get(positions).getMainGoodsId() + "&mId=" + mid);
                } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                    ShareUtils.weixinshare(1, "零元购-无需砍价既订即得|买买", "买买全新零元购物体验，无需砍价，既订即得。", "http://m.shop.example/buyer/lingyuangou.html?acId=" + list.get(positions).getFreeSaleId() + "&gId=" + list.get(positions).getMainGoodsId() + "&mId=" + mid);
                }
            } else {
                // Entries that have a platform go through Umeng's ShareAction, with the launcher
                // icon as the image. The link carries the selected activity's FreeSaleId as acId,
                // its MainGoodsId as gId and the stored mid. For example, ids 15 and 88 with mid 7
                // give acId=15&gId=88&mId=7.
                new ShareAction(ShareZeroBuyActivity.this).setPlatform(share_media).setCallback(
                        umShareListener).withTitle("零元购-无需砍价既订即得|买买").withText("买买全新零元购物体验，无需砍价，既订即得。").withMedia(
                        new UMImage(mContext, R.mipmap.ic_launcher)).withTargetUrl(
                        "http://m.shop.example/buyer/lingyuangou.html?acId=" + list.get(positions)
                                .getFreeSaleId() + "&gId=" + list.get(positions)
                                .getMainGoodsId() + "&mId=" + mid).share();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share SDK, which needs them to complete share
        // flows that return through another app's activity before it calls umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 返回键
     */
    public void back(View view) {
        // Used as the title bar's back handler; it only finishes this screen.
        finish();
    }
}
