/*
 * Drives the seller home screen: it loads the seller's summary from the server, shows it, and
 * handles changing the head picture. onCreateView binds the views and sends the summary request,
 * then scans the cookie preferences and copies the member id into SpUtil under "mid". responseInfo
 * checks the result code; on success data2view fills the name, member counts, balance, rebate, QR
 * code path and a seven-day line chart. The twelve-cell grid opens activities, web pages or a QR
 * dialog. A head change runs permission, action sheet, camera or gallery, system crop, upload,
 * then a second request that saves the returned path; the static cropPhotoUri links these steps to
 * later reloads.
 */
package com.example.maimai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.maimai.R;
import com.example.maimai.activity.ChangePasswordActivity;
import com.example.maimai.activity.ExtensionActivity;
import com.example.maimai.activity.GeneralWebviewActivity;
import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.activity.SelfManagementActivity;
import com.example.maimai.activity.SettingShopActivity;
import com.example.maimai.base.BaseFragment;
import com.example.maimai.model.ResultString_info;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.User;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.popwindow.QRShopDialog;
import com.example.maimai.utils.CropUtils;
import com.example.maimai.utils.GlideUtils;
import com.example.maimai.utils.LogUtil;
import com.example.maimai.utils.PermissionUtils;
import com.example.maimai.utils.SpUtil;
import com.example.maimai.utils.ToastUtil;
import com.example.maimai.widget.ActionSheetDialog;
import com.example.maimai.widget.MyGridView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.store.SerializableHttpCookie;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the layout is inflated only the first time and a
     * returning fragment gets back the same view tree.
     */
    private View rootView;
    private LineChart lc_profint;
    private MyGridView gridView;
    /**
     * iconName and iconImg are parallel arrays of twelve entries each. Index i gives the label and
     * drawable of grid cell i, and the switch in onItemClick uses the same order, so adding or
     * moving an entry means changing both arrays and that switch.
     */
    private String[] iconName = {"店铺设置", "返利名单", "客户总数", "今日访客", "自营管理", "我要提现", "店铺二维码", "代理商品", "升级大咖", "查看授权", "广告管理", "推广中心"};
    private int[] iconImg = {R.drawable.dianpushezhi, R.drawable.fanlimingdan, R.drawable.kehuzongshu, R.drawable.jinrifangke,
            R.drawable.ziyingguanli, R.drawable.tixian, R.drawable.erweima, R.drawable.dailishangpin, R.drawable.shengjidaka,
            R.drawable.chakanshouquan, R.drawable.guanggaoguanli, R.drawable.tuiguangzhongxin};
    /**
     * Built by initGridView: one map per cell, holding a "text" and an "img" key that feed the
     * SimpleAdapter.
     */
    private ArrayList<Map<String, Object>> iconList;

    private Context mContext;
    private ImageView iv_head;
    /**
     * These are static, so every instance of this fragment shares them. defPhotoUri is set by
     * changeHeadImg and is the file the camera writes to; cropPhotoUri is the crop target and is
     * reset to null when a step is cancelled or fails.
     */
    private static Uri defPhotoUri;//默认的相机拍摄图片
    private static Uri cropPhotoUri;//裁剪后的图片

    /**
     * Request codes that onActivityResult switches on. The camera and gallery results both lead to
     * a crop started with PHOTO_REQUEST_CUT.
     */
    private static final int PHOTO_REQUEST_CUT = 2;// 结果
    private static final int PHOTO_REQUEST_CAMERA = 0;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    /**
     * Both are set by changeHeadImg. onActivityResult builds the crop and upload paths from
     * headImgPath, so it relies on changeHeadImg having run first.
     */
    private static String sdCardPath;
    private static String headImgPath;
    private TextView tv_changepass;
    private TextView tv_nickname;
    private TextView tv_directsum;
    private TextView tv_indirectsum;
    private TextView tv_rebate;
    private TextView tv_balance;
    /**
     * Set by data2view and null until the first successful load; showQRCode checks for that before
     * it opens the dialog.
     */
    private String mallQRCode;
    /**
     * The last parsed summary. showQRCode reads the nickname from it, and it is set in the same
     * step as mallQRCode.
     */
    private User.InfoBean info;
    /**
     * Called back once a requested permission is granted. A grant of either the camera code or the
     * storage code opens the head-image action sheet.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtils.CODE_CAMERA:
                    changeHeadImg();
                    break;
                case PermissionUtils.CODE_READ_EXTERNAL_STORAGE:
                    changeHeadImg();
                    break;
            }
        }
    };
    private TextView tv_rebateheck;
    private TextView tv_balanceeheck;
    /**
     * Name of the SharedPreferences file scanned in onCreateView. Entries keyed with
     * COOKIE_NAME_PREFIX hold single encoded cookies; other entries are treated as comma-separated
     * lists of cookie names.
     */
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    /**
     * Rebuilt on each onCreateView. It holds one empty map per preference key whose listed cookie
     * names have a stored prefixed entry.
     */
    private HashMap<String, ConcurrentHashMap<String, Cookie>> cookies;
    private static final String COOKIE_NAME_PREFIX = "cookie_";

    /**
     * Reuses rootView when it already exists, binds the views, and starts the summary request. It
     * then reads the cookie preferences so the member id is ready in SpUtil.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        // mContext has to be set before initView, because initGridView builds its SimpleAdapter
        // with it, and before initData, whose callback receives it.
        mContext = getContext();

        initView(rootView);
        // onResume sends this same request again each time the fragment resumes.
        initData();

        // For each stored entry, the value is decoded as a hex-encoded serialized cookie. If that
        // works and the cookie's name is member_memberId, its value is saved under "mid". Values
        // that are not serialized cookies decode to null and are skipped here.
        SharedPreferences cookiePrefs = mContext.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        cookies = new HashMap<>();
        Map<String, ?> prefsMap = cookiePrefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            if (decodeCookie((String) entry.getValue()) != null) {
                LogUtil.e(decodeCookie((String) entry.getValue()).name());
                if (decodeCookie((String) entry.getValue()).name().equals("member_memberId")){
                    SpUtil.putString(mContext,"mid", decodeCookie((String) entry.getValue()).value());

                }
            }
            // A value without the prefix is split on commas. For example "a,b" gives the names a
            // and b, which are looked up as "cookie_a" and "cookie_b". The entry's key gets a map
            // the first time one of those lookups finds a stored value, and the containsKey check
            // stops a second name from replacing it.
            if (entry.getValue() != null && !((String) entry.getValue()).startsWith(COOKIE_NAME_PREFIX)) {
                String[] cookieNames = TextUtils.split((String) entry.getValue(), ",");
                for (String name : cookieNames) {
                    String encodedCookie = cookiePrefs.getString(COOKIE_NAME_PREFIX + name, null);
                    if (encodedCookie != null && !cookies.containsKey(entry.getKey())) {
                        cookies.put(entry.getKey(), new ConcurrentHashMap<String, Cookie>());
                    }
                }
            }
        }


        return rootView;
    }

    /**
     * Turns the hex text into bytes, reads one serialized SerializableHttpCookie from them, and
     * returns its okhttp Cookie. An IOException or ClassNotFoundException, such as on bytes that
     * are not a serialized object, leaves cookie null and null is returned.
     */
    protected Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexStringToByteArray(cookieString);
        ByteArrayInputStream byteArrayInputStream =
                new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableHttpCookie)objectInputStream.readObject()).getCookie();
        } catch (IOException e) {

        } catch (ClassNotFoundException e) {

        }
        return cookie;
    }

    /**
     * Turns a hex string into bytes, two characters per byte. For example, "4a1f" gives {0x4a,
     * 0x1f}, that is {74, 31}. A last unpaired character of an odd-length input is left out.
     * An empty string gives an empty array.
     */
    protected byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i + 1 < len; i += 2){
            // The high digit is shifted four bits and the low digit is added. For example 'a','f'
            // gives 10 << 4 + 15 = 175, and the byte cast stores it as -81.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Posts to the seller index endpoint with no parameters. The body goes to responseInfo, and a
     * failed request leaves the views as they were.
     */
    private void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.SELLERINDEXINFO)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                       responseInfo(response);
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * First parses only the info code. Code "0" hands the raw body to data2view, which parses it
     * again as a full User. Code "1" shows an error toast, "3" shows a toast saying the user has
     * not joined yet, and "2" opens the login screen; any other code does nothing.
     */
    private void responseInfo(String response) {
		ResultString_noInfo result = new Gson().fromJson(response,ResultString_noInfo.class);
		if ("0".equals(result.getInfocode())) {
			data2view(response);
		}else if("1".equals(result.getInfocode())){
            ToastUtil.showToast(mContext, "请求异常");
		}else if("3".equals(result.getInfocode())){
            ToastUtil.showToast(mContext, "你还不是大咖或买咖,快去加入吧。");
		}else if("2".equals(result.getInfocode())){
			startActivity(new Intent(mContext, Login_RegisterActivity.class));
		}
	}

    /**
     * rootView exists here because onCreateView has run. The scroll to the top and the reload make
     * the figures fresh each time the user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        ScrollView sc_root = (ScrollView) rootView.findViewById(R.id.sc_root);
        sc_root.smoothScrollTo(0, 0);
        initData();
    }

    /**
     * Fills the views from one successful summary response. The head picture comes from the server
     * path unless cropPhotoUri is set. After a crop the local file keeps being shown on every
     * reload, until a cancelled or failed step clears the static field.
     */
    private void data2view(String response) {
        info = new Gson().fromJson(response, User.class).getInfo();
        if (cropPhotoUri == null) {
            //加载头像
            Glide
                    .with(this)
                    .load(TotalURLs.BASEIMGURL + info.getPicture())
                    .asBitmap()
                    .error(R.drawable.headimg)
                    .into(iv_head);
        } else {
            GlideUtils.setImg(mContext, cropPhotoUri,iv_head);
        }
        tv_nickname.setText(info.getNickName());
        // The two counts are shown after a label, while balance and rebate are shown as bare
        // numbers.
        tv_directsum.setText("直接数量:" + info.getDirectMemberNum());
        tv_indirectsum.setText("间接数量:" + info.getIndirectMemberNum());
        tv_balance.setText(String.valueOf(info.getBalance()));
        tv_rebate.setText(String.valueOf(info.getTotalRebate()));

        // Kept for grid position 6, where it is passed to showQRCode.
        mallQRCode = info.getMallQRCode();

        //加载趋势成分图
        initLine(lc_profint, info);
    }

    /**
     * Binds the views from the given root and builds the grid. The head picture, change-password
     * text and the two check texts route their clicks to onClick in this class.
     */
    private void initView(View rootView) {
        lc_profint = (LineChart) rootView.findViewById(R.id.lc_profint);
        gridView = (MyGridView) rootView.findViewById(R.id.gv_function);
        initGridView(gridView);

        //头像
        iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
        tv_changepass = (TextView) rootView.findViewById(R.id.tv_changepass);
        tv_nickname = (TextView) rootView.findViewById(R.id.tv_nickname);
        tv_directsum = (TextView) rootView.findViewById(R.id.tv_directsum);
        tv_indirectsum = (TextView) rootView.findViewById(R.id.tv_indirectsum);
        tv_rebate = (TextView) rootView.findViewById(R.id.tv_rebate);
        tv_balance = (TextView) rootView.findViewById(R.id.tv_balance);
        tv_rebateheck = (TextView) rootView.findViewById(R.id.tv_rebateheck);
        tv_balanceeheck = (TextView) rootView.findViewById(R.id.tv_balanceeheck);
        iv_head.setOnClickListener(this);
        tv_changepass.setOnClickListener(this);
        tv_balanceeheck.setOnClickListener(this);
        tv_rebateheck.setOnClickListener(this);

    }

    /**
     * Builds nine x labels: index 0 and index 8 are empty, and indexes 1 to 7 read "1天" to "7天".
     * The seven points value0 to value6 sit at x indexes 1 to 7, so value0 appears above "1天". The
     * blank ends keep the first and last points away from the chart edges.
     */
    private void initLine(LineChart lc_profint, User.InfoBean infoBean) {

        lc_profint.setDescription("");//设置描述信息
        //X轴
        XAxis xAxis = lc_profint.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示底部
        xAxis.setAvoidFirstLastClipping(true);//避免首尾标签被裁剪
        xAxis.setDrawGridLines(false);//去除背景网格线
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);


        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < 9; i++) {
            if (i == 0 || i == 8) {
                xValues.add("");
            } else {
                xValues.add(i + "天");
            }
        }

        ArrayList<Entry> yValue1 = new ArrayList<Entry>();
        // The second Entry argument is the x index into xValues, not an x coordinate.
        yValue1.add(new Entry((float) infoBean.getValue0(), 1));
        yValue1.add(new Entry((float) infoBean.getValue1(), 2));
        yValue1.add(new Entry((float) infoBean.getValue2(), 3));
        yValue1.add(new Entry((float) infoBean.getValue3(), 4));
        yValue1.add(new Entry((float) infoBean.getValue4(), 5));
        yValue1.add(new Entry((float) infoBean.getValue5(), 6));
        yValue1.add(new Entry((float) infoBean.getValue6(), 7));
        LineDataSet set = new LineDataSet(yValue1, "日营业额(元)");
        set.setCircleColor(Color.YELLOW);
        set.setColor(Color.YELLOW);
        set.setValueTextColor(Color.WHITE);
        //Y轴
        YAxis yAxis = lc_profint.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawZeroLine(false);
        // The axis starts at zero even when every daily value is well above it.
        yAxis.setAxisMinValue(0f);
        yAxis.setTextColor(Color.WHITE);

        // Only the left axis shows labels.
        lc_profint.getAxisRight().setEnabled(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set);
        LineData data = new LineData(xValues, dataSets);

        lc_profint.setData(data);
        // Plays a 2000 ms animation on both axes. Because data2view calls this on every successful
        // load, the animation replays each time the fragment resumes.
        lc_profint.animateXY(2000, 2000);
    }

    /**
     * The SimpleAdapter pairs from and to by position: "text" goes into R.id.text and "img" into
     * R.id.image of each adapter_gv_function cell.
     */
    private void initGridView(MyGridView gridView) {
        iconList = new ArrayList<Map<String, Object>>();
        String[] from = {"text", "img"};
        int[] to = {R.id.text, R.id.image};

        for (int i = 0; i < iconName.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", iconName[i]);
            map.put("img", iconImg[i]);
            iconList.add(map);
        }

        gridView.setAdapter(new SimpleAdapter(mContext, iconList, R.layout.adapter_gv_function, from, to));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This intent is filled and started only by the web page cases; the other cases
                // start their own intents or show a dialog or toast.
                Intent intent = new Intent(mContext, GeneralWebviewActivity.class);
                // Positions follow the order of iconName. Each web case passes "url" and "title"
                // extras to GeneralWebviewActivity.
                switch (position) {
                    case 0://店铺设置
                        mContext.startActivity(new Intent(mContext, SettingShopActivity.class));
                        break;
                    case 1://返利名单
                        intent.putExtra("url","http://m.mall.example/order/fanyongdd.html");
                        intent.putExtra("title","返利订单");
                        startActivity(intent);
                        break;
                    case 2://客户总数
                        intent.putExtra("url","http://m.mall.example/kehu.html");
                        intent.putExtra("title","客户总数");
                        startActivity(intent);
                        break;
                    case 3://今日访客
                        intent.putExtra("url","http://m.mall.example/fangke.html");
                        intent.putExtra("title","今日访客");
                        startActivity(intent);
                        break;
                    case 4://自营管理
                        mContext.startActivity(new Intent(mContext, SelfManagementActivity.class));
                        break;
                    case 5://我要提现
                        intent.putExtra("url","http://m.mall.example/money/shouye.html");
                        intent.putExtra("title","我要提现");
                        startActivity(intent);
                        break;
                    case 6://店铺二维码
                        // Uses the QR path from the last load, so before any successful load this
                        // shows the error toast from showQRCode.
                        showQRCode(mallQRCode);
                        break;
                    case 7://代理商品
                        intent.putExtra("url","http://m.mall.example/tuijian.html");
                        intent.putExtra("title","代理商品");
                        startActivity(intent);
                        break;
                    case 8://升级大咖
                        intent.putExtra("url","http://m.mall.example/shengji.html\n");
                        intent.putExtra("title","升级大咖");
                        startActivity(intent);
                        break;
                    case 9://查看授权
                        intent.putExtra("url","http://m.mall.example/shouquan.html");
                        intent.putExtra("title","查看授权");
                        startActivity(intent);
                        break;
                    case 10://广告管理
                        ToastUtil.showToast(mContext, "功能尚在开发,敬请期待.");
                        break;
                    case 11://推广中心
                        mContext.startActivity(new Intent(mContext, ExtensionActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * A null or empty path shows a network error toast and stops. Otherwise the dialog gets the
     * nickname and the full image address, built from BASEIMGURL plus the stored path. info is
     * non-null here because data2view sets it in the same step as mallQRCode.
     */
    private void showQRCode(String mallQRCode) {
        if (mallQRCode == null || mallQRCode.isEmpty()){
            ToastUtil.showToast(mContext,"网络请求异常");
            return;
        }
        QRShopDialog qr = new QRShopDialog(getActivity(), R.style.MyDialog, info.getNickName(), TotalURLs.BASEIMGURL + mallQRCode);
        qr.show();
    }

    /**
     * Handles the four views registered in initView. intents is filled and started only by the two
     * check cases.
     */
    @Override
    public void onClick(View v) {
        Intent intents = new Intent(mContext, GeneralWebviewActivity.class);
        switch (v.getId()) {
            case R.id.iv_head://头像
                // Before Android M, permissions are granted at install time, so the sheet opens at
                // once. From M on, camera and storage are requested, and mPermissionGrant opens
                // the sheet when a request is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    changeHeadImg();
                } else {
                    PermissionUtils.requestPermission(getActivity(), PermissionUtils.CODE_CAMERA, mPermissionGrant);
                    PermissionUtils.requestPermission(getActivity(), PermissionUtils.CODE_READ_EXTERNAL_STORAGE, mPermissionGrant);
                }
                break;
            case R.id.tv_changepass://修改密码
                changePass();
                break;
            case R.id.tv_rebateheck://返利检查
                intents.putExtra("url", "http://m.mall.example/money/fanyong.html");
                intents.putExtra("title", "返佣明细");
                startActivity(intents);
                break;
            case R.id.tv_balanceeheck:
                intents.putExtra("url","http://m.mall.example/money/shouye.html");
                intents.putExtra("title","提现");
                startActivity(intents);//跳到提现页面
                break;
        }
    }

    /**
     * Opens the change-password screen; nothing is passed to it.
     */
    private void changePass() {
        startActivity(new Intent(mContext, ChangePasswordActivity.class));
    }


    /**
     * 头像
     */
    private void changeHeadImg() {

        //文件夹 + 目标 = 目标的路径，mkdir()创建一层，mkdirs()可以创建多层
        sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // The head images live in a maimai folder under external storage; mkdirs also creates any
        // missing parent folders.
        headImgPath = sdCardPath + "/maimai";

        File imgDir = new File(headImgPath);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        // The camera writes the full-size shot here, and this Uri is later passed as the crop
        // source.
        defPhotoUri = Uri.parse("file:///" + headImgPath + "/tempHeadImage.png");

        //头像更换对话框
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("用相机拍摄", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //使用系统相机、选择拍照，并指定图片的uri为defPhotoUri(默认为原图地址)
                        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT set, the camera saves to the file instead of returning
                        // a thumbnail. That is why the camera branch of onActivityResult reads
                        // defPhotoUri rather than the result intent.
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, defPhotoUri);
                        startActivityForResult(intentCamera, PHOTO_REQUEST_CAMERA);
                    }
                })
                .addSheetItem("去相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //从相册选择图片
                        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        // Lets the user pick an image from any provider; the chosen item's Uri
                        // comes back in data.getData().
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, PHOTO_REQUEST_GALLERY);
                    }
                })
                .show();
    }

    /**
     * Runs the head change as stages. A camera or gallery result starts a crop into headImage.png
     * in the same folder, and the crop result shows that file and uploads it. Each cancelled or
     * failed stage shows a toast, and most of them clear cropPhotoUri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case PHOTO_REQUEST_CAMERA:
                //拍照返回
                if (resultCode == Activity.RESULT_OK) {//返回结果正常ok
                    if (defPhotoUri != null) {
                        //默认的原图地址必须存在
                        cropPhotoUri = Uri.parse("file:///" + headImgPath + "/headImage.png");
                        // The camera shot is cropped to a 500 by 500 square.
                        cropImageUri(defPhotoUri, cropPhotoUri, 500, 500, PHOTO_REQUEST_CUT);
                    } else {
                        ToastUtil.showToast(mContext, "没有得到拍照图片");
                        cropPhotoUri = null;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    //取消拍摄
                    ToastUtil.showToast(mContext, "取消拍照");
                    // Clearing cropPhotoUri makes the next data load show the server picture again.
                    cropPhotoUri = null;
                } else {
                    //拍摄失败
                    ToastUtil.showToast(mContext, "拍照失败");
                    cropPhotoUri = null;
                }
                break;


            case PHOTO_REQUEST_GALLERY:
                //相册返回
                if (resultCode == Activity.RESULT_OK) {//返回结果正常ok
                    // CropUtils turns the picked Uri into a file path. A null path shows a toast
                    // and no crop starts.
                    String galleryPath = CropUtils.getPath(mContext, data.getData());
                    Uri newUri = galleryPath == null ? null : Uri.parse("file:///" + galleryPath);
                    if (newUri != null) {
                        //裁剪后保存为头像图片
                        cropPhotoUri = Uri.parse("file:///" + headImgPath + "/headImage.png");
                        // The gallery image is cropped to a 100 by 100 square into the same
                        // headImage.png.
                        cropImageUri(newUri, cropPhotoUri, 100, 100, PHOTO_REQUEST_CUT);
                    } else {
                        ToastUtil.showToast(mContext, "没有得到相册图片");
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "从相册选取取消");
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "从相册选取失败");
                    cropPhotoUri = null;
                }
                break;


            case PHOTO_REQUEST_CUT:
                //剪切结果返回
                if (resultCode == Activity.RESULT_OK) {//返回结果正常ok
                    // Shows the cropped file at once, before the upload finishes.
                    if (cropPhotoUri != null) {
                        Glide
                                .with(this)
                                .load(cropPhotoUri)
                                .asBitmap()
                                .into(iv_head);

                        //上传到服务器
                        if (headImgPath != null) {
                            // Uploads the same file the crop wrote, and only if it exists, as a
                            // multipart "file" part with immPram set to "png".
                            File defPhoto = new File(headImgPath, "headImage.png");
                            if (defPhoto.exists()) {

                                OkHttpUtils
                                        .post()
                                        .addFile("file", "headImage.png", defPhoto)
                                        .url(TotalURLs.UPLOADIMG)
                                        .addParams("immPram", "png")
                                        .build()
                                        .execute(new MyStringCallback(mContext) {
                                            @Override
                                            protected void requestSuccess(String response) {
                                                ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);

                                                // Infocode "0" is success. getInfo() is then used both
                                                // as the image to show and as the headPic value;
                                                // otherwise it is the error, which is toasted.
                                                if ("0".equals(resultString.getInfocode())) {
                                                    // On code "0", getInfo() is treated as the stored
                                                    // picture path. The second request saves it as
                                                    // headPic, and that reply's info text is shown in a
                                                    // toast whatever its code.
                                                    GlideUtils.setImg_Error(mContext, resultString.getInfo(), R.drawable.headimg, iv_head);

                                                    OkHttpUtils
                                                            .post()
                                                            .url(TotalURLs.UPDATEHEADPIC)
                                                            .addParams("headPic", resultString.getInfo())
                                                            .build()
                                                            .execute(new MyStringCallback(mContext) {
                                                                @Override
                                                                protected void requestSuccess(String response) {
                                                                    ResultString_info resultString = new Gson().fromJson(response, ResultString_info.class);
                                                                    ToastUtil.showToast(mContext, resultString.getInfo());
                                                                }

                                                                @Override
                                                                protected void requestFailure(Exception e) {

                                                                }
                                                            });
                                                } else {
                                                    ToastUtil.showToast(mContext, resultString.getInfo());
                                                }
                                                // The upload reply's info is logged in both
                                                // branches.
                                                LogUtil.e(resultString.getInfo());
                                            }

                                            @Override
                                            protected void requestFailure(Exception e) {
                                                // An upload failure is only logged. The local
                                                // picture stays on screen, and cropPhotoUri stays
                                                // set, so later reloads keep showing it.
                                                LogUtil.e("error:" + e.toString());
                                            }
                                        });
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showToast(mContext, "取消剪切图片");
                    // A cancelled or failed crop also clears the field, so later loads go back to
                    // the server picture.
                    cropPhotoUri = null;
                } else {
                    ToastUtil.showToast(mContext, "剪切失败");
                    cropPhotoUri = null;
                }
                break;
        }
    }


    /**
     * @param orgUri     原地址
     * @param desUri     目的地址
     * @param width      目标图片宽
     * @param height     目标图片高
     * @param requestNum 请求判断码
     */
    public void cropImageUri(Uri orgUri, Uri desUri, int width, int height, int requestNum) {
        //修剪动作
        Intent intent = new Intent("com.android.camera.action.CROP");
        //修剪的图
        intent.setDataAndType(orgUri, "image/*");
        //设置截取
        intent.putExtra("crop", "true");
        //截取大小比例
        intent.putExtra("aspectX", 1);
        // An aspect of 1:1 keeps the crop frame square; outputX and outputY then set the pixel
        // size of the saved image.
        intent.putExtra("aspectY", 1);
        //截取尺寸大小
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);

        // Asks the cropper to scale the selection to the output size.
        intent.putExtra("scale", true);
        //截取后的图片保存到指定的Uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false, no bitmap comes back in the result intent; the image is only
        // written to desUri. This is why the crop branch of onActivityResult reads cropPhotoUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);//输出图片格式
        intent.putExtra("noFaceDetection", true);//取消人脸识别功能

        LogUtil.e("===============================裁剪===============================");
        LogUtil.e("图片原始路径：" + orgUri);
        LogUtil.e("图片裁剪路径：" + desUri);
        LogUtil.e("目标图片宽高：" + width + "x" + height);
        // requestNum picks the branch in onActivityResult; both callers here pass
        // PHOTO_REQUEST_CUT.
        startActivityForResult(intent, requestNum);
    }

}
