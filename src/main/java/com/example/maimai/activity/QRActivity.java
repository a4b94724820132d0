/*
 * Shows the seller's shop name and QR code image. initData posts to SELLERINDEXINFO. On infocode
 * "0" the same JSON is parsed again as User for nickName and mallQRCode, and Glide loads the
 * image. Infocode "2" opens the login screen, and any other code shows a server error toast.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.User;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 店铺二维码
 */
public class QRActivity extends BaseActivity {

    private Context mContext;
    private TextView tv_shop_name;
    private ImageView iv_qrcode;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_qr);
        mContext = this;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("店铺二维码");
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
    }

    @Override
    public void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.SELLERINDEXINFO)
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        // This first parse reads only the status, so the full User model is built
                        // only when the code is "0".
                        ResultString_noInfo result = new Gson().fromJson(s, ResultString_noInfo.class);
                        if ("0".equals(result.getInfocode())) {
                            User.InfoBean info = new Gson().fromJson(s, User.class).getInfo();
                            tv_shop_name.setText(info.getNickName());
                            // The image URL is BASEIMGURL followed directly by mallQRCode with no
                            // separator added: a value "qr/1.png" loads BASEIMGURL + "qr/1.png".
                            Glide.with(mContext).load(TotalURLs.BASEIMGURL + info.getMallQRCode()).into(iv_qrcode);
                        } else if ("2".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        } else {
                            ToastUtil.showToast(mContext, "服务器异常");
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
