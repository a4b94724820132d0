/*
 * Loads the member's store name and description into two edit fields and saves edits back.
 * initData posts to GETMEMBERSTOREINFO and fills the fields on infocode "0", while "2" opens
 * login. saveStore trims and checks the name, posts both values to SETMEMBERSTOREINFO, and shows
 * the server's info text unless the code is "2".
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_info;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.StoreInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 店铺设置：查看并保存店铺名称和描述
 */
public class SettingShopActivity extends BaseActivity {

    private Context mContext;
    private EditText et_store_name;
    private EditText et_store_description;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_settingshop);
        mContext = this;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("店铺设置");
        et_store_name = (EditText) findViewById(R.id.et_store_name);
        et_store_description = (EditText) findViewById(R.id.et_store_description);
        findViewById(R.id.bt_save_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveStore();
            }
        });
    }

    @Override
    public void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.GETMEMBERSTOREINFO)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        // 先只读infocode，"0"时再解析店铺信息
                        ResultString_noInfo result = new Gson().fromJson(s, ResultString_noInfo.class);
                        if ("0".equals(result.getInfocode())) {
                            StoreInfo storeInfo = new Gson().fromJson(s, StoreInfo.class);
                            // Both fields are overwritten, so anything typed before the response
                            // arrives is replaced.
                            et_store_name.setText(storeInfo.getInfo().getStoreName());
                            et_store_description.setText(storeInfo.getInfo().getStoreDescription());
                        } else if ("2".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * 保存店铺信息
     */
    private void saveStore() {
        // The name is trimmed before the empty check and before sending, so a name of only spaces
        // is refused and "  Shop " is sent as "Shop".
        String storeName = et_store_name.getText().toString().trim();
        if (TextUtils.isEmpty(storeName)) {
            ToastUtil.showToast(mContext, "店铺名称不能为空");
            return;
        }
        OkHttpUtils
                .post()
                .url(TotalURLs.SETMEMBERSTOREINFO)
                .addParams("storeName", storeName)
                .addParams("storeDescription", et_store_description.getText().toString())
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        // The reply is read as ResultString_info so its info string can be shown
                        // directly. Every code other than "2", success or not, is reported through
                        // that text.
                        ResultString_info result = new Gson().fromJson(s, ResultString_info.class);
                        if ("2".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        } else {
                            ToastUtil.showToast(mContext, result.getInfo());
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    public void back(View v) {
        finish();
    }
}
