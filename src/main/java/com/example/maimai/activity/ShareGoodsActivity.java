/*
 * Lists goods the user can pick and share, filtered by a two-level category grid and a keyword
 * search, with paged loading as the list scrolls. initNet(1) requests categories and initNet(2)
 * requests one page of goods; both replies go through netWork, which switches on the reply's
 * infocode and on the request type. Fields such as gridLevel, classId, classIdData, page, isLoad,
 * goodsKeywords, positions and listData are shared by the click handlers, the network callbacks
 * and the share listeners, and decide what each request sends and how its reply is applied.
 * Tapping a goods row sets positions. The share button then opens a share board whose listener
 * reads listData at that index and shares either through mHandler or through a Glide image load
 * followed by a ShareAction.
 */
package com.example.maimai.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.maimai.R;
import com.example.maimai.adapter.ShareGoodsAdapter;
import com.example.maimai.adapter.ShareGoodsGridAdapter;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.RecommendClass;
import com.example.maimai.model.RecommendList;
import com.example.maimai.model.Result;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.GlideUtils;
import com.example.maimai.utils.NetUtils;
import com.example.maimai.utils.ShareUtils;
import com.example.maimai.utils.SpUtil;
import com.example.maimai.utils.ToastUtil;
import com.example.maimai.widget.MyGridView;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.List;

/**
 * 分享商品
 */
public class ShareGoodsActivity extends BaseActivity implements View.OnClickListener {
    private MyGridView gridOne;
    private MyGridView gridTwo;
    private ListView listView;
    /**
     * Either 1 or 2. showGridView reads it to pick which grid to open, and netWork reads it to
     * decide which category list a category reply fills.
     */
    private int gridLevel = 1;//默认为1
    /**
     * Sent as classId with the category request. It is empty for the top-level list and is set
     * from a first-level grid pick, so the following category request returns that category's
     * children.
     */
    private String classId = "";
    /**
     * The category filter sent with the goods request. Empty means no category filter.
     */
    private String classIdData = "";//分类下的商品
    /**
     * 1-based page number for the goods request. Every new filter or search sets it back to 1;
     * load-more raises it by one.
     */
    private int page = 1;
    private AutoRelativeLayout rlOne;
    private AutoRelativeLayout rlTwo;
    private ImageView seek;
    private String goodsKeywords = "";//搜索内容
    private TextView name;
    private TextView nameTwo;
    private ImageView img;
    private ImageView imgTwo;
    private ShareGoodsAdapter adapter;
    private boolean isShow;//判断是否展开(false是关闭)
    private int mScreenWidth;//屏幕宽
    /**
     * When true, a goods reply is appended to listData; when false, it replaces the list and
     * adapter.
     */
    private boolean isLoad = false;//加载更多
    private Context mContext;
    private Button button;
    /**
     * gid and mid are filled by the share board listener just before sharing, and both the handler
     * path and the image path build the goods link from them.
     */
    private String gid;
    private String mid;
    /**
     * Index into listData, not a ListView row. The header view takes row 0, so row 3 maps to index
     * 2. -1 means no goods is selected.
     */
    private int positions = -1;//判断选中哪一个
    private LoadMoreListViewContainer container;
    /**
     * Replaced by a fresh goods reply and extended by a load-more reply.
     */
    private List<RecommendList.InfoBean.ListGoodsBaseBean> listData;//数据

    /**
     * Built during activity construction, so it handles messages on the main thread. Message 1 and
     * message 2 come from the share board's worker thread and call ShareUtils.weixinshare with
     * mode 0 or 1, the selected goods' name and slogan, and a link carrying mid and gid.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://微信
                    ShareUtils.weixinshare(0, listData.get(positions).getChName(), listData.get(positions)
                            .getSlogan(), "http://m.goods.example/g?mId=" + mid + "&gId=" + gid);
                    break;
                case 2://朋友圈
                    ShareUtils.weixinshare(1, listData.get(positions).getChName(), listData.get(positions)
                            .getSlogan(), "http://m.goods.example/g?mId=" + mid + "&gId=" + gid);
                    break;
            }
        }
    };
    /**
     * Level-one categories, with a synthetic "全部" entry at index 0 that netWork inserts.
     */
    private List<RecommendClass.InfoBean.ListGoodsClassBean> popList;//展开数据
    /**
     * Level-two categories from the latest category reply made while gridLevel was 2.
     */
    private List<RecommendClass.InfoBean.ListGoodsClassBean> popListTwo;//第二条数据

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sharegoods);
        mContext = this;
        // The screen width is stored here for createDialog, which makes the search dialog exactly
        // that wide.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获得屏幕宽度
        mScreenWidth = dm.widthPixels;
    }


    @Override
    public void initData() {
        // The first category request runs with gridLevel 1 and an empty classId, so it fills the
        // top-level grid. The goods request starts unfiltered at page 1.
        initNet(1);
        initNet(2);
    }

    @Override
    public void initView() {
        // One header holds both category rows and both grids. Because it is a list header, every
        // goods row position is one higher than its listData index.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_sharegoods, null);
        gridOne = (MyGridView) headerView.findViewById(R.id.sharegoods_gridview1);
        gridTwo = (MyGridView) headerView.findViewById(R.id.sharegoods_gridview2);
        rlOne = (AutoRelativeLayout) headerView.findViewById(R.id.sharegoods_rl_one);
        rlTwo = (AutoRelativeLayout) headerView.findViewById(R.id.sharegoods_rl_two);
        seek = (ImageView) findViewById(R.id.recommend_seek);
        name = (TextView) headerView.findViewById(R.id.sharegoods_name);
        nameTwo = (TextView) headerView.findViewById(R.id.sharegoods_nametwo);
        img = (ImageView) headerView.findViewById(R.id.sharegoods_img);
        imgTwo = (ImageView) headerView.findViewById(R.id.sharegoods_imgtwo);
        button = (Button) findViewById(R.id.sharegoods_button);
        container = (LoadMoreListViewContainer) findViewById(R
                .id.sharegoods_container);
        listView = (ListView) findViewById(R.id.sharegoods_list);
        // The header is added here, before netWork sets any adapter. On older Android versions a
        // header cannot be added after setAdapter.
        listView.addHeaderView(headerView);
        button.setOnClickListener(this);
        rlOne.setOnClickListener(this);
        rlTwo.setOnClickListener(this);
        seek.setOnClickListener(this);
        ((TextView) findViewById(R.id.recommend_classify)).setText("分享商品");

        // With auto load-more on, the container calls onLoadMore by itself when the list is
        // scrolled to its end.
        container.setAutoLoadMore(true);
        container.setLoadMoreHandler(new LoadMoreHandler() {//加载更多商品
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Both fields change before the request is sent. The reply is then appended rather
                // than replacing the list, and a failure can step page back, for example from 3 to
                // 2.
                page++;
                isLoad = true;
                initNet(2);
                // The container is told loading finished, with more data left, right away rather
                // than after the reply arrives. An empty page (code 3) stops load-more.
                container.loadMoreFinish(false, true);
            }
        });
    }

    /**
     * 点击返回监听事件
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sharegoods_button:
                // The share board listener reads listData.get(positions), so sharing is refused
                // while nothing is selected.
                if (positions == -1) {
                    ToastUtil.showToast(getApplicationContext(), "请先选择商品");
                } else {
                    ShareUtils.creatSharePopwindow(this, shareBoardlistener, umShareListener);
                }
                break;
            case R.id.sharegoods_rl_one://点击显示商品类别
                // One isShow flag serves both grids, so it toggles whichever row was tapped. It is
                // false whenever both grids are hidden.
                if (isShow) {
                    isShow = false;
                    gridOne.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.down);
                } else {
                    isShow = true;
                    // gridLevel must be set before showGridView, which picks the grid from it.
                    gridLevel = 1;
                    showGridView();
                    // Clears load-more mode, so the goods reply that follows a pick in this grid
                    // replaces the list instead of appending to it.
                    isLoad = false;
                    img.setImageResource(R.mipmap.downtoward);
                }
                break;
            case R.id.sharegoods_rl_two:
                if (isShow) {
                    isShow = false;
                    gridTwo.setVisibility(View.GONE);
                    imgTwo.setImageResource(R.drawable.down);
                } else {
                    isShow = true;
                    gridLevel = 2;
                    showGridView();
                    isLoad = false;
                    imgTwo.setImageResource(R.mipmap.downtoward);
                }
                break;
            case R.id.recommend_seek:
                createDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to Umeng, so its share callbacks, such as umShareListener,
        // can be delivered for platforms that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 网络请求
     */
    private void initNet(final int type) {
        // When there is no connection, no request is sent and only a toast is shown.
        if (NetUtils.isConnected(mContext)) {
            switch (type) {
                case 1://获取商品类别
                    // The reply goes to netWork as type 1. Which grid list it fills depends on
                    // gridLevel at the moment the reply arrives.
                    OkHttpUtils.post()
                            .url(TotalURLs.RECOMMENDCLASSIFY)
                            .addParams("classId", classId)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    netWork(response, 1);
                                }

                                @Override
                                protected void requestFailure(Exception e) {

                                }
                            });
                    break;
                case 2://商品列表
                    // Asks for 20 goods per page, filtered by classIdData and goodsKeywords. A
                    // keyword search therefore also keeps the current second-level category.
                    OkHttpUtils.post()
                            .url(TotalURLs.SHAREGOODS)
                            .addParams("classId", classIdData)
                            .addParams("page", page + "")
                            .addParams("rows", "20")
                            .addParams("goodsKeywords", goodsKeywords)
                            .build()
                            .execute(new MyStringCallback(mContext) {
                                @Override
                                protected void requestSuccess(String response) {
                                    netWork(response, 2);
                                }

                                @Override
                                protected void requestFailure(Exception e) {
                                    //加载更多失败时回到上一页，下次重新请求这一页
                                    if (isLoad) {
                                        page--;
                                    }
                                }
                            });
                    break;
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "网络未连接,请连接网络");
        }
    }

    /**
     * 数据解析
     */
    private void netWork(String response, int type) {
        // The reply is parsed once into a generic result just to read infocode, then parsed again
        // into the model for that request type. The code is turned into a string for the switch,
        // so 0 becomes "0".
        Gson gson = new Gson();
        ResultString_noInfo result = gson.fromJson(response, ResultString_noInfo.class);
        String infoCode = result.getInfocode() + "";
        switch (infoCode) {
            case "0":
                if (type == 1) {//商品类别
                    RecommendClass recommendClass = gson.fromJson(response, RecommendClass.class);
                    // gridLevel decides which level a category reply fills. It must be set before
                    // initNet(1) is called.
                    if (gridLevel == 1) {
                        // The synthetic "全部" entry has an empty class id and sits at index 0, and
                        // the first-grid click handler treats position 0 as "show all goods".
                        RecommendClass.InfoBean.ListGoodsClassBean bean = new RecommendClass.InfoBean.ListGoodsClassBean();
                        bean.setClassName("全部");
                        bean.setClassId("");
                        popList = recommendClass.getInfo().getList_goodsClass();
                        popList.add(0, bean);
                    } else if (gridLevel == 2) {
                        // A level-two reply selects its first subcategory at once: its name is
                        // shown, its id becomes the goods filter, and the goods list is reloaded.
                        popListTwo = recommendClass.getInfo().getList_goodsClass();
                        nameTwo.setText(popListTwo.get(0).getClassName());
                        classIdData = popListTwo.get(0).getClassId();
                        initNet(2);
                    }
                } else if (type == 2) {//商品列表
                    RecommendList recommendList = gson.fromJson(response, RecommendList.class);
                    // Load-more reply: new goods are appended and the current adapter is
                    // refreshed, so existing rows and the selection stay as they are.
                    if (isLoad) {
                        listData.addAll(recommendList.getInfo().getList_goodsBase());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Fresh reply: a new adapter replaces the old one.
                        listData = recommendList.getInfo().getList_goodsBase();
                        adapter = new ShareGoodsAdapter(mContext, listData);
                        listView.setAdapter(adapter);
                        //新列表没有选中的商品
                        positions = -1;
                        // Turns load-more back on, in case an earlier empty page had switched it
                        // off.
                        container.loadMoreFinish(false, true);
                    }
                    // The listener is set again after every goods reply and always reads the
                    // current adapter field.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //选择分享商品
                            if (positions == position - 1) {
                                positions = -1;
                            } else {
                                positions = position - 1;
                            }
                            // Marks the chosen index in the adapter, then closes both grids, since
                            // the shared isShow flag must be false when neither grid is showing.
                            adapter.setCheck(positions);
                            gridOne.setVisibility(View.GONE);
                            gridTwo.setVisibility(View.GONE);
                            isShow = false;
                        }
                    });

                }
                break;
            case "1":
                ToastUtil.showToast(getApplicationContext(), "系统错误");

                break;
            case "2":
                // For a goods reply (type 2), code 2 opens the login and register screen and
                // closes this one. For a category reply it only shows a toast.
                if (type == 1) {
                    ToastUtil.showToast(getApplicationContext(), "无商品");
                } else if (type == 3) {
                    Result res = gson.fromJson(response, Result.class);
                    ToastUtil.showToast(getApplicationContext(), res.getInfo());
                } else {
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                    finish();
                }
                break;
            case "3":
                if (type == 3) {
                    startActivity(new Intent(mContext, Login_RegisterActivity.class));
                    finish();
                } else {
                    // This branch runs for both category and goods replies. When not loading more,
                    // the shown goods list and the selection are cleared. During load-more, the
                    // container is told no more data remains, which stops auto-load.
                    ToastUtil.showToast(getApplicationContext(), "无商品");
                    if (!isLoad && listData != null) {
                        listData.clear();
                        adapter.notifyDataSetChanged();
                        positions = -1;
                    } else if (isLoad) {
                        container.loadMoreFinish(false, false);
                    }
                }

                break;
            case "4":
                // Code 4 shows the server's own info text as a toast.
                Result res = gson.fromJson(response, Result.class);
                ToastUtil.showToast(getApplicationContext(), res.getInfo());
                break;
        }
    }

    /**
     * 展开自定义gridview
     */
    private void showGridView() {
        if (gridLevel == 1) {//第一个gridview显示出来
            // A new adapter is built from the current popList each time the grid opens, so it
            // always shows the latest level-one reply.
            gridOne.setAdapter(new ShareGoodsGridAdapter(mContext, popList));
            gridOne.setVisibility(View.VISIBLE);
            gridOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    name.setText(popList.get(position).getClassName());
                    page = 1;
                    goodsKeywords = "";
                    classId = popList.get(position).getClassId();
                    gridOne.setVisibility(View.GONE);
                    isShow = false;
                    img.setImageResource(R.drawable.down);
                    // Position 0 is the synthetic "全部" entry. It hides the second row, clears the
                    // goods filter and reloads all goods.
                    if (position == 0) {
                        rlTwo.setVisibility(View.GONE);
                        classIdData = "";
                        initNet(2);
                    } else {
                        // Any other category shows the second row and asks for its subcategories
                        // with the classId just set. That reply then picks the first subcategory
                        // and loads its goods.
                        rlTwo.setVisibility(View.VISIBLE);
                        gridLevel = 2;
                        initNet(1);
                    }
                }
            });
        } else if (gridLevel == 2) {//第二个gridview显示出来
            gridTwo.setAdapter(new ShareGoodsGridAdapter(mContext, popListTwo));
            gridTwo.setVisibility(View.VISIBLE);
            gridTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A second-level pick keeps the first-level choice, resets paging and
                    // keywords, and reloads goods filtered by the chosen subcategory.
                    page = 1;
                    goodsKeywords = "";
                    classIdData = popListTwo.get(position).getClassId();
                    nameTwo.setText(popListTwo.get(position).getClassName());
                    gridTwo.setVisibility(View.GONE);
                    isShow = false;
                    imgTwo.setImageResource(R.drawable.down);
                    initNet(2);
                }
            });
        }

    }

    /**
     * 创建dialog
     */
    private void createDialog() {
        final Dialog dialog = new Dialog(mContext);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_recommend, null);
        // The title must be removed before setContentView for the no-title feature to take effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // No dimming behind the dialog. It is placed from the top-left corner, offset 150 by 80
        // pixels, and is as wide as the screen.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = 150; // 新位置X坐标
        lp.y = 80; // 新位置Y坐标
        lp.width = mScreenWidth; // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        final EditText dialogEdit = (EditText) dialogView.findViewById(R.id.recommend_dialog_editText);
        Button dialogButton = (Button) dialogView.findViewById(R.id.recommend_dialog_button);
        dialogButton.setOnClickListener(new View.OnClickListener() {//搜索商品
            @Override
            public void onClick(View v) {
                // The search sets only keywords, page and load mode. classIdData stays as it was,
                // so the search runs inside the currently chosen subcategory.
                goodsKeywords = dialogEdit.getText().toString();
                isLoad = false;
                page = 1;
                dialog.dismiss();
                gridOne.setVisibility(View.GONE);
                gridTwo.setVisibility(View.GONE);
                isShow = false;
                initNet(2);
            }
        });
    }


    /**
     * umeng分享事件
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each Umeng callback only shows a toast; no state changes after sharing.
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
     * 自定义popwindow分享
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(final SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
            // gid and mid are set before branching, so both share paths use the same values. mid
            // comes from shared preferences and is empty if none is stored.
            gid = "" + listData.get(positions).getGoodsId();
            mid = SpUtil.getString(mContext, "mid", "");
            // A null share_media marks a custom board entry, told apart by its keyword. Only
            // "weixin" and "wxcircle" are acted on; any other keyword does nothing.
            if (share_media == null) {
                // The worker thread only posts a message. The share call itself runs on the main
                // thread in mHandler.
                new Thread() {//weixin分享
                    @Override
                    public void run() {
                        if (snsPlatform.mKeyword.equals("weixin")) {
                            mHandler.sendEmptyMessage(1);
                        } else if (snsPlatform.mKeyword.equals("wxcircle")) {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }.start();
            } else {
                // For standard platforms, the goods' main picture is loaded as a bitmap first. The
                // ShareAction with slogan, name, link and compressed image starts only once that
                // bitmap is ready.
                Glide.with(mContext).load(TotalURLs.BASEIMGURL + listData.get(positions).getMainPictureJPG()).asBitmap().
                        into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                //按分享方式分享
                                new ShareAction(ShareGoodsActivity.this).setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .withText(listData.get(positions).getSlogan())
                                        .withTitle(listData.get(positions).getChName())
                                        .withTargetUrl("http://m.goods.example/g?mId=" + mid + "&gId=" + gid)
                                        .withMedia(new UMImage(mContext, GlideUtils.compressImage(resource))).share();
                            }
                        });
            }
        }
    };

}
