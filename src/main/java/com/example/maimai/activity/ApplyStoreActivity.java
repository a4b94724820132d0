package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_info;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 申请开店
 */
public class ApplyStoreActivity extends BaseActivity {

    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_applystore);
        mContext = this;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("申请开店");
        findViewById(R.id.bt_apply_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    @Override
    public void intiData() {

    }

    private void apply() {
        OkHttpUtils
                .post()
                .url(TotalURLs.TOVERIFY)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        ResultString_info result = new Gson().fromJson(s, ResultString_info.class);
                        if ("2".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                            return;
                        }
                        ToastUtil.showToast(mContext, result.getInfo());
                        if ("0".equals(result.getInfocode())) {
                            finish();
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
