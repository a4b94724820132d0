/*
 * Shows one SMS template fetched by the id NoteShareActivity passes in, and lets the user copy it.
 * setContentView reads the templateId extra and keeps the context. initView wires the copy actions
 * and, when online, posts the id to the template endpoint, parsing the reply with Gson. The
 * infocode decides the outcome: show the text, show a toast, or open Login_RegisterActivity.
 * copySms puts the displayed text on the clipboard.
 */
package com.example.maimai.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.ResultString_info;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.NetUtils;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

public class NoteTemplateActivity extends BaseActivity {


    private Context mContext;
    private TextView textView;
    /**
     * Read in setContentView, before initView sends it as the request parameter.
     */
    private String templateId;

    public void initData() {

    }

    public void setContentView() {
        setContentView(R.layout.activity_notetemplate);
        // The extra is read here, so it is available when initView builds the request.
        templateId = getIntent().getStringExtra("templateId");
        mContext = this;
    }

    public void initView() {

        textView = (TextView) findViewById(R.id.notetemplate_text);
         TextView tv_copy = (TextView) findViewById(R.id.tv_copy);

        // The copy label and the template text itself both trigger the same copy.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copySms();
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            copySms();
                                        }
                                    });

        TextView text = (TextView) findViewById(R.id.title_text);
        text.setText("短信模板");

        // Without a connection no request is made and the text view keeps its layout content.
        if (NetUtils.isConnected(mContext)) // 判断是否联网
        {
            OkHttpUtils
                    .post()
                    .url(TotalURLs.NOTETEMPLATE)
                    .addParams("templateId", templateId)
                    .build()
                    .execute(new MyStringCallback(mContext) {


                        @Override
                        protected void requestSuccess(String response) {
                            Gson g = new Gson();
                            ResultString_info data = g.fromJson(response,ResultString_info.class);
                            // Code "0" shows the template, "1" shows a server-error toast, "2"
                            // opens the login screen on top of this one, and "4" reports that the
                            // template does not exist. Any other code changes nothing on screen.
                            if (data.getInfocode().equals("0")) {
                                textView.setText(data.getInfo());
                            } else if (data.getInfocode().equals("1")) {
                                ToastUtil.showToast(mContext, "服务器异常");
                            } else if(data.getInfocode().equals("2"))
                            {
                                startActivity(new Intent(mContext,Login_RegisterActivity.class));
                            }
                            else if(data.getInfocode().equals("4"))
                            {
                                ToastUtil.showToast(mContext, "不存在该短信模板");
                            }
                            else if(data.getInfocode().equals("4"))
                            {
                                textView.setText("该短信模板已被禁止");
                                textView.setTextColor(Color.parseColor("#f00"));
                            }
                        }

                        @Override
                        protected void requestFailure(Exception e) {

                        }
                    });
        }
        else
        {
            ToastUtil.showToast(mContext,"网络未连接,请连接网络");
        }
    }


    /**
     * 返回
     *
     * @param v
     */
    public void back(View v) {

        // Closes this screen and returns to whatever started it, normally the share list.
        finish();
    }


    /**
     * 复制
     */

    private void copySms() {
        // This uses the framework's android.content.ClipboardManager, whose setText stores plain
        // text.
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Empty text, for example before the response arrives or after a failed request, copies
        // nothing and shows no toast.
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            manager.setText(textView.getText().toString());
            ToastUtil.showToast(getApplicationContext(), "内容复制成功,请前往短信分享.");
        }

    }


}
