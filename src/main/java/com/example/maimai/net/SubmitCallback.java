/*
 * Handles the server's reply to a submit request by parsing it with Gson into ResultString_info.
 * Info code "2" opens the login screen. Any other code toasts the server's info, and code "0" also
 * closes the activity. Failures are ignored.
 */
package com.example.maimai.net;

import android.app.Activity;
import android.content.Intent;

import com.example.maimai.activity.Login_RegisterActivity;
import com.example.maimai.model.ResultString_info;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;

/**
 * 提交类请求的回调：未登录("2")打开登录页，否则提示服务器信息，成功("0")后关闭页面
 */
public class SubmitCallback extends MyStringCallback {

    private Activity activity;

    public SubmitCallback(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void requestSuccess(String s) {
        ResultString_info result = new Gson().fromJson(s, ResultString_info.class);
        if ("2".equals(result.getInfocode())) {
            activity.startActivity(new Intent(activity, Login_RegisterActivity.class));
            // Returning here skips the toast, so a not-logged-in reply shows only the login
            // screen.
            return;
        }
        ToastUtil.showToast(activity, result.getInfo());
        if ("0".equals(result.getInfocode())) {
            activity.finish();
        }
    }

    @Override
    protected void requestFailure(Exception e) {

    }
}
