/*
 * Shows the current user's shop and verification status and links to the screens for applying for
 * each. When the screen starts, it posts to the verify-manager URL and parses the JSON reply.
 * Depending on its info code, it fills the two status labels, opens the login/register screen, or
 * shows a toast. `result` writes to the labels that `initView` looks up, so those lookups must
 * happen before a successful reply is handled.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.model.VerifyManager;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.LogUtil;
import com.example.maimai.utils.ToastUtil;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.CookieStore;

public class SelfManagementActivity extends BaseActivity implements View.OnClickListener {


    private Context mContext;
    private TextView tv_shop;
    private TextView tv_verify;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_selfmanage);
        // The callback, the toasts and every Intent use this reference to the activity.
        mContext = this;
    }

    @Override
    public void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.VERIFYMANAGER)
                .build()
                .execute(new MyStringCallback(mContext) {

                    @Override
                    protected void requestSuccess(String s) {
                        // This parse only reads the info code; the full body is parsed again as
                        // VerifyManager in result when the code is "0".
                        ResultString_noInfo resultString = new Gson().fromJson(s, ResultString_noInfo.class);

                        LogUtil.e(s);

                        /*取出cookie*/
                        CookieJarImpl cj = (CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
                        CookieStore cs = cj.getCookieStore();
                        LogUtil.e("size:" + cs.getCookies().size());

                        // Code "0" means status data is present, and "1" sends the user to log in.
                        // "2" (not yet a VIP) and "3" (system error) only show a toast. Any other
                        // code is ignored.
                        switch (resultString.getInfocode()) {
                            case "0":
                                result(s);
                                break;
                            case "1":
                                startActivity(new Intent(mContext, Login_RegisterActivity.class));
                                break;
                            case "2":
                                ToastUtil.showToast(mContext, "你还不是大咖");
                                break;
                            case "3":
                                ToastUtil.showToast(mContext, "系统错误");
                                break;
                        }
                    }

                    // A failed request leaves the labels with whatever text the layout gives them.
                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    /**
     * Converts each status integer to a label: 0 not certified, 1 under review, 2 certified, 3
     * rejected. For example, sellerShop 1 and sellerVerify 2 show "审核中" and "已认证". Values outside
     * 0 to 3 leave the label unchanged.
     */
    private void result(String s) {
        VerifyManager verifyManager = new Gson().fromJson(s, VerifyManager.class);
        VerifyManager.InfoBean info = verifyManager.getInfo();
        switch (info.getSellerShop()) {
            case 0:
                tv_shop.setText("未认证");
                break;
            case 1:
                tv_shop.setText("审核中");
                break;
            case 2:
                tv_shop.setText("已认证");
                break;
            case 3:
                tv_shop.setText("认证不通过");
                break;
        }

        // Uses the same 0 to 3 mapping as the shop status, applied to the verify label.
        switch (info.getSellerVerify()) {
            case 0:
                tv_verify.setText("未认证");
                break;
            case 1:
                tv_verify.setText("审核中");
                break;
            case 2:
                tv_verify.setText("已认证");
                break;
            case 3:
                tv_verify.setText("认证不通过");
                break;
        }

    }

    @Override
    public void initView() {

        ((TextView) findViewById(R.id.title_text)).setText("自营管理");

        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_verify = (TextView) findViewById(R.id.tv_verify);

        ButtonRectangle bt_applyshop = (ButtonRectangle) findViewById(R.id.bt_applyshop);
        ButtonRectangle bt_applyverify = (ButtonRectangle) findViewById(R.id.bt_applyverify);

        bt_applyverify.setOnClickListener(this);
        bt_applyshop.setOnClickListener(this);

    }

    /**
     * Public with a single View parameter, which is the signature Android needs for a layout
     * onClick handler. It closes this screen.
     */
    public void back(View v) {
        this.finish();
    }

    @Override
    public void onClick(View v) {

        // Both buttons share this listener; the view id chooses between the store application and
        // category application screens.
        switch (v.getId()) {
            case R.id.bt_applyshop:
                startActivity(new Intent(mContext, ApplyStoreActivity.class));
                break;
            case R.id.bt_applyverify:
                startActivity(new Intent(mContext, ApplyCategoryActivity.class));
                break;
        }
    }

}
