/*
 * Shows one button that posts a request with no parameters to TOVERIFY to apply to open a store.
 * SubmitCallback handles the reply. Nothing has to be loaded beforehand, so initData is empty.
 */
package com.example.maimai.activity;

import android.view.View;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.net.SubmitCallback;
import com.example.maimai.net.TotalURLs;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 申请开店
 */
public class ApplyStoreActivity extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_applystore);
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
    public void initData() {

    }

    /**
     * Each tap sends a new request. The activity itself is passed to SubmitCallback as its
     * context.
     */
    private void apply() {
        OkHttpUtils
                .post()
                .url(TotalURLs.TOVERIFY)
                .build()
                .execute(new SubmitCallback(this));
    }

    public void back(View v) {
        finish();
    }
}
