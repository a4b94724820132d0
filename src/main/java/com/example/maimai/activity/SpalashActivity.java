/*
 * Shows the splash layout and, two seconds later, opens ShopActivity and finishes itself so the
 * back key does not return to the splash. The delay is posted to a Handler created in initData, so
 * the Runnable runs on the thread that called initData.
 */
package com.example.maimai.activity;

import android.content.Intent;
import android.os.Handler;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;

public class SpalashActivity extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_spalash);
    }

    @Override
    public void initData() {
        // 延时2秒进入商城
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SpalashActivity.this, ShopActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    public void initView() {

    }
}
