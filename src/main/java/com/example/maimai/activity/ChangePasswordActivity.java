/*
 * Collects the old password and the new password twice, checks the new one locally, then posts
 * both to RESETPASSURL. SubmitCallback handles the reply.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.net.SubmitCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.ToastUtil;
import com.example.maimai.utils.VerifyString;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    private Context mContext;
    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_new_password_again;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_changepassword);
        mContext = this;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("修改密码");
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
        findViewById(R.id.bt_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Only the new password is checked here. The old one is sent exactly as typed.
     */
    private void changePassword() {
        String newPass = et_new_password.getText().toString();
        // 新密码须合法且两次一致
        if (!VerifyString.isPassword(newPass) || !newPass.equals(et_new_password_again.getText().toString())) {
            ToastUtil.showToast(mContext, "请正确填写两次密码");
            return;
        }
        // The request is built only after the local check passes, so a mismatch never reaches the
        // server.
        OkHttpUtils
                .post()
                .url(TotalURLs.RESETPASSURL)
                .addParams("oldPass", et_old_password.getText().toString())
                .addParams("newPass", newPass)
                .build()
                .execute(new SubmitCallback(this));
    }

    public void back(View v) {
        finish();
    }
}
