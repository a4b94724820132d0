/*
 * Runs login, registration, password recovery and new-password entry on one screen by showing and
 * hiding the ll_login, ll_register and ll_password panels. bt_confirm is dispatched according to
 * which panel is visible and the isLogin flag. The getters validate input with VerifyString, cache
 * the result in the phoneNum/password fields and return null when input is invalid; each submit
 * method checks those fields before posting with OkHttpUtils. Registration and recovery share one
 * path: picture captcha, an SMS code with a 60-second countdown, server verification, then
 * newPassword. newPassword reveals the password panel and only submits on the next confirm. A
 * successful login stores the username and finishes the screen.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.Result;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.LogUtil;
import com.example.maimai.utils.SpUtil;
import com.example.maimai.utils.ToastUtil;
import com.example.maimai.utils.VerifyString;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import okhttp3.Call;

/**
 * 登录注册
 */
public class Login_RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_login,tv_register,tv_forgrtpass,tv_readagreement,tv_forgrtpass_top,tv_verifysms;
    private LinearLayout ll_login,ll_register,ll_password,ll_top;
    private ButtonRectangle bt_confirm,bt_returnlogin;
    private EditText et_username,et_password,et_phone,et_verify_code,et_verify_sms,et_new_password,et_new_password_again;
    private ImageView iv_verifycode;
    /**
     * isLogin is false only between showForgetPass and returnLogin. isForget starts true, becomes
     * true when the login tab is tapped and false when the register tab is tapped; it decides what
     * happens after a new password is saved.
     */
    private boolean isLogin = true,isForget = true;
    /**
     * Holds the most recent parsed server reply; it is overwritten by every callback that parses a
     * Result.
     */
    private Result result;
    private Context mContext;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }
    /**
     * Reads et_username, so it relies on initView having already bound the views. A saved USERNAME
     * is prefilled into the login field.
     */
    @Override
    public void initData() {
        mContext = this;
        if (!SpUtil.getString(mContext,"USERNAME","").isEmpty()){
            et_username.setText(SpUtil.getString(mContext,"USERNAME",""));
        }
    }

    /**
     * Back always opens ShopActivity before this screen finishes.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(mContext,ShopActivity.class));
        super.onBackPressed();
    }

    @Override
    public void initView() {
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_forgrtpass_top = (TextView) findViewById(R.id.tv_forgrtpass_top);
        tv_login.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_verifysms = (TextView) findViewById(R.id.tv_verifysms);
        tv_register.setOnClickListener(this);
        tv_verifysms.setOnClickListener(this);
        tv_forgrtpass = (TextView) findViewById(R.id.tv_forgrtpass);
        tv_readagreement = (TextView) findViewById(R.id.tv_readagreement);
        tv_forgrtpass.setOnClickListener(this);
        tv_readagreement.setOnClickListener(this);

        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        ll_register = (LinearLayout) findViewById(R.id.ll_register);
        ll_password = (LinearLayout)findViewById(R.id.ll_password);

        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        bt_confirm = (ButtonRectangle) findViewById(R.id.bt_confirm);
        bt_returnlogin = (ButtonRectangle) findViewById(R.id.bt_returnlogin);
        bt_confirm.setOnClickListener(this);
        bt_returnlogin.setOnClickListener(this);

        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // Attaches the focus listener that asks the server whether the entered number is already
        // registered.
        check(et_phone);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        et_verify_sms = (EditText) findViewById(R.id.et_verify_sms);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);

        iv_verifycode = (ImageView) findViewById(R.id.iv_verifycode);
        iv_verifycode.setOnClickListener(this);
    }

    private void check(final EditText et_phone){
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus only logs. On losing focus, getPhoneNum both validates and stores
                // phoneNum, which the request then sends; nothing is sent for an invalid number.
                if (hasFocus){
                    LogUtil.e("获取焦点");
                }else{
                    if (getPhoneNum() != null){
                        OkHttpUtils.post()
                                .url(TotalURLs.ISREGISTED)
                                .addParams("mobile",phoneNum)
                                .build()
                                .execute(new MyStringCallback(mContext) {
                                    @Override
                                    protected void requestSuccess(String response) {
                                        Result result = new Gson().fromJson(response,Result.class);
                                        // A non-zero infocode shows the server's message; zero is
                                        // silent.
                                        if (result.getInfocode() !=0){
                                            ToastUtil.showToast(mContext,result.getInfo());
                                        }
                                    }
                                    @Override
                                    protected void requestFailure(Exception e) {
                                    }
                                });
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_confirm:
                // The submit methods read the cached fields rather than the views, so the fields
                // are refreshed here first.
                phoneNum = getPhoneNum();
                password = getPassword();
                // Order matters. The login panel wins first. The register panel with isLogin true
                // means registration. The password panel is checked before the last case, because
                // after SMS verification newPassword has hidden ll_register and shown ll_password;
                // for example, the second confirm in recovery lands on newPassword.
                if (ll_login.getVisibility()==View.VISIBLE){
                    login();
                }else if (ll_register.getVisibility() ==View.VISIBLE && isLogin ){
                    register();
                }else if (ll_password.getVisibility()== View.VISIBLE){
                    newPassword();
                }else if (ll_register.getVisibility() ==View.VISIBLE && !isLogin ){
                    forgetPass();
                }
                break;
            case R.id.tv_login:
                // The selected tab gets the first color and the other tab the second; the register
                // case below swaps them.
                tv_login.setTextColor(Color.parseColor("#99e33929"));
                tv_register.setTextColor(Color.parseColor("#99ffffff"));
                ll_login.setVisibility(View.VISIBLE);
                ll_register.setVisibility(View.GONE);
                tv_forgrtpass.setVisibility(View.VISIBLE);
                tv_readagreement.setVisibility(View.GONE);
                isForget = true;
                clearEditext();
                break;
            case R.id.tv_register:
                tv_login.setTextColor(Color.parseColor("#99ffffff"));
                tv_register.setTextColor(Color.parseColor("#99e33929"));
                ll_login.setVisibility(View.GONE);
                // Each switch to the register tab fetches a fresh captcha image.
                getVerifyImg(iv_verifycode);
                ll_register.setVisibility(View.VISIBLE);
                tv_readagreement.setVisibility(View.GONE);
                tv_forgrtpass.setVisibility(View.GONE);
                isForget = false;
                clearEditext();
                break;
            case R.id.iv_verifycode:
                getVerifyImg(iv_verifycode);
                break;
            case R.id.tv_verifysms:
                LogUtil.e(et_verify_code.getText().toString());
                // The SMS request needs non-empty captcha and phone fields; the phone format is
                // not checked here, so the server's reply decides.
                if (et_verify_code.getText().toString().isEmpty() || et_phone.getText().toString().isEmpty()){
                    ToastUtil.showToast(mContext,"请正确填写相关信息");
                }else{
                    getVerifySms(tv_verifysms);
                }
                break;
            case R.id.bt_returnlogin:
                returnLogin();
                break;
            case R.id.tv_forgrtpass:
                // tv_forgrtpass acts as a toggle: showForgetPass relabels it, and returnLogin
                // restores its label.
                if (isLogin) {
                    showForgetPass();
                }else{
                    returnLogin();
                }
                break;
        }
    }private void forgetPass(){
        // Needs a valid phone plus non-empty SMS and captcha fields, but only the phone and SMS
        // code are posted. On success newPassword is called; because the password panel is not yet
        // visible, that call only reveals it.
        if (phoneNum != null && !et_verify_sms.getText().toString().isEmpty()&& !et_verify_code.getText().toString().isEmpty()){
            OkHttpUtils.post()
                    .url(TotalURLs.GETBACKPASS_SMSURL)
                    .addParams("phone",phoneNum)
                    .addParams("smsCode",et_verify_sms.getText().toString())
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            result = new Gson().fromJson(response,Result.class);
                            if (result.getInfocode() == 0){
                                newPassword();
                            }else{
                                ToastUtil.showToast(mContext,result.getInfo());
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }else{
            ToastUtil.showToast(mContext,"请正确填写相关信息");
        }
    }

    /**
     * Restores the login panel and the top bar, swaps bt_returnlogin back to bt_confirm and clears
     * the inputs. isForget is left unchanged.
     */
    private void returnLogin() {
        isLogin = true;
        tv_forgrtpass.setText("忘记密码");
        ll_login.setVisibility(View.VISIBLE);
        ll_register.setVisibility(View.GONE);
        ll_top.setVisibility(View.VISIBLE);
        ll_password.setVisibility(View.GONE);
        tv_forgrtpass_top.setVisibility(View.GONE);
        bt_confirm.setVisibility(View.VISIBLE);
        bt_returnlogin.setVisibility(View.GONE);
        // Drops a pending auto-return message, so tapping bt_returnlogin before the 3-second delay
        // ends does not trigger a second returnLogin.
        mHandler.removeMessages(0);
        clearEditext();
    }

    /**
     * Reuses the registration panel for recovery with isLogin set to false, so the same phone,
     * captcha and SMS fields feed forgetPass instead of register.
     */
    private void showForgetPass() {
        isLogin = false;
        getVerifyImg(iv_verifycode);
        tv_forgrtpass.setText("返回登录");
        ll_login.setVisibility(View.GONE);
        ll_register.setVisibility(View.VISIBLE);
        ll_top.setVisibility(View.GONE);
        tv_forgrtpass_top.setVisibility(View.VISIBLE);
        clearEditext();

    }
    /**
     * Posts the captcha text and the raw phone text. Infocode 0 or 4 disables the button and
     * starts a 60000 ms timer ticking every 1000 ms; any other code shows the server's message.
     */
    private void getVerifySms(final TextView tv_verifysms) {
        OkHttpUtils.post()
                .url(TotalURLs.SENDSMSCODE)
                .addParams("verifyCode",et_verify_code.getText().toString())
                .addParams("phone",et_phone.getText().toString())
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String response) {
                        result = new Gson().fromJson(response,Result.class);
                        if (result.getInfocode() != 0 && result.getInfocode() != 4){
                            ToastUtil.showToast(mContext,result.getInfo());
                        }else{
                            tv_verifysms.setEnabled(false);
                            // A new timer is created on each success and replaces the previous
                            // reference; onDestroy cancels whichever timer is stored last.
                            countDownTimer = new MyCountDownTimer(60000, 1000);
                            countDownTimer.start();
                        }
                    }
                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }
    /**
     * Uses a BitmapCallback, not MyStringCallback. The image is set directly; on error the
     * exception text is shown as a toast.
     */
    private void getVerifyImg(final ImageView iv_verifycode) {
        OkHttpUtils.post()
                .url(TotalURLs.VERIFYCODE_IMG)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(mContext,e.toString());
                    }
                    @Override
                    public void onResponse(Bitmap response, int id) {
                        iv_verifycode.setImageBitmap(response);
                    }
                });
    }
    //设置新密码
    private void newPassword(){
        //第一次只显示新密码页，填写后再次确定才提交
        boolean isShown = ll_password.getVisibility() == View.VISIBLE;
        // isShown is read before the panel is made visible. On the first call from forgetPass or
        // register the method returns below; on the next confirm ll_password is visible and the
        // method continues to submit.
        tv_forgrtpass_top.setText("填写新密码");
        ll_register.setVisibility(View.GONE);
        ll_password.setVisibility(View.VISIBLE);
        if (!isShown){
            return;
        }
        String newPassword;
        // The new password must pass VerifyString.isPassword and equal the repeat field exactly,
        // otherwise one toast is shown. The request carries only newPass.
        if (VerifyString.isPassword(et_new_password.getText().toString())){
            newPassword = et_new_password.getText().toString();
        }else{
            newPassword = null;
        }
        if (newPassword != null && newPassword.equals(et_new_password_again.getText().toString())){
            OkHttpUtils.post()
                    .url(TotalURLs.GETBACKPASS_SETPASSURL)
                    .addParams("newPass",newPassword)
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            result = new Gson().fromJson(response,Result.class);
                            if (result.getInfocode()==0){
                                // With isForget true, the return button replaces confirm and
                                // message 0 is scheduled after 3000 ms, which runs returnLogin.
                                // With isForget false (register tab last chosen), MainActivity
                                // opens.
                                if (isForget){
                                    bt_confirm.setVisibility(View.GONE);
                                    bt_returnlogin.setVisibility(View.VISIBLE);
                                    mHandler.sendEmptyMessageDelayed(0,3000);
                                }else{
                                    startActivity(new Intent(mContext,MainActivity.class));
                                }
                            }else{
                                ToastUtil.showToast(mContext,result.getInfo());
                            }
                        }
                        @Override
                        protected void requestFailure(Exception e) {
                        }
                    });
        }else{
            ToastUtil.showToast(mContext,"请正确填写两次密码");
        }
    }
    //注册接口
    private void register() {
        // Same preconditions as forgetPass, but posts to BINDMOBILE and sends the SMS code as
        // verifyCode. Success also moves to newPassword.
        if (phoneNum != null && !et_verify_sms.getText().toString().isEmpty()&& !et_verify_code.getText().toString().isEmpty()){
            OkHttpUtils.post()
                    .url(TotalURLs.BINDMOBILE)
                    .addParams("mobile",phoneNum)
                    .addParams("verifyCode",et_verify_sms.getText().toString())
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            result = new Gson().fromJson(response,Result.class);
                            if (result.getInfocode() ==0){
                                newPassword();
                            }else{
                                ToastUtil.showToast(mContext,result.getInfo());
                            }
                        }
                        @Override
                        protected void requestFailure(Exception e) {
                        }
                    });
        }else{
            ToastUtil.showToast(mContext,"请正确填写相关信息");
        }
    }
    /**
     * Caches written by the getters. newPassword is written only by getNewPassword and keeps its
     * previous value when validation fails.
     */
    private String phoneNum,password,newPassword;
    //登录接口
    private void login() {
        // The fields were set in onClick; the request calls the getters again, which re-read the
        // views.
        if (phoneNum != null && password != null){
            OkHttpUtils.post()
                    .url(TotalURLs.LOGINURL)
                    .addParams("loginName",getPhoneNum())
                    .addParams("pass",getPassword())
                    .build()
                    .execute(new MyStringCallback(mContext) {
                        @Override
                        protected void requestSuccess(String response) {
                            loginResult(response);

                        }
                        @Override
                        protected void requestFailure(Exception e) {
                        }
                    });
        }else{
            ToastUtil.showToast(mContext,"请正确填写用户名以及密码");
        }
    }
    //处理登录结果
    private void loginResult(String response) {
        // finish() does not stop this method, so the writes below still run. The phone is saved
        // under USERNAME for initData to prefill next time.
        result = new Gson().fromJson(response, Result.class);
        if (result.getInfocode() ==0 ){
            finish();
            SpUtil.putString(mContext,"USERNAME",getPhoneNum());
            //密码不以明文保存，清除以前保存的密码
            SpUtil.putString(mContext,"PASSWORD","");
        }else{
            ToastUtil.showToast(mContext,result.getInfo());
        }
    }
    //获取手机号
    public String getPhoneNum() {
        // The source depends on the visible panel: the login panel uses et_username, the register
        // panel uses et_phone, and anything else (such as the password panel) yields null. For
        // example, an invalid number on the register panel stores null, and confirm then shows the
        // "fill in correctly" toast.
        if (ll_login.getVisibility() == View.VISIBLE && VerifyString.isMobileNO(et_username.getText().toString())){
            phoneNum = et_username.getText().toString();
        }else if (ll_register.getVisibility() == View.VISIBLE && VerifyString.isMobileNO(et_phone.getText().toString())){
            phoneNum = et_phone.getText().toString();
        }else{
            phoneNum = null;
        }
        return phoneNum;
    }
    //获取密码
    public String getPassword(){
        // A password is only taken while the login panel is visible, so on other panels this
        // always stores null.
        if (ll_login.getVisibility() == View.VISIBLE && VerifyString.isPassword(et_password.getText().toString())){
            password = et_password.getText().toString();
        }else{
            password = null;
        }
        return password;
    }
    //获取新密码
    public String getNewPassword(){
        // Three outcomes: a valid matching pair is stored; two non-empty fields that differ show
        // the mismatch toast; any other case shows "enter new password". The last two return the
        // previously stored value.
        if (VerifyString.isPassword(et_new_password.getText().toString()) && et_new_password.getText().toString().equals(et_new_password_again.getText().toString())){
            newPassword = et_new_password_again.getText().toString();
        }else if (!et_new_password.getText().toString().isEmpty() && !et_new_password_again.getText().toString().isEmpty()){
            if (!et_new_password.getText().toString().equals(et_new_password_again.getText().toString())){
                ToastUtil.showToast(mContext,"请保证两次密码一致");
            }
        }else{
            ToastUtil.showToast(mContext,"请输入新密码");
        }
        return newPassword;
    }
    /**
     * Clears all seven inputs, including a username prefilled by initData; every tab or panel
     * switch calls this.
     */
    public void clearEditext(){
        et_new_password.getText().clear();
        et_username.getText().clear();
        et_phone.getText().clear();
        et_verify_code.getText().clear();
        et_verify_sms.getText().clear();
        et_new_password_again.getText().clear();
        et_password.getText().clear();
    }
    private MyCountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to tv_verifysms after the activity is
        // destroyed.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * 验证码计时器
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * onTick shows the whole seconds left by integer division; for example, 59999 ms shows
         * "59秒后重新发送".
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            if (et_verify_sms.getText().toString()!=null){
                // Only a disabled button is re-enabled and relabelled when the countdown ends.
                if (!tv_verifysms.isEnabled()){
                tv_verifysms.setEnabled(true);
                tv_verifysms.setText("获取验证码");
            }
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            tv_verifysms.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }
    //密码返回登录
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    returnLogin();
                    break;
            }
        }
    };
}
