/*
 * Only sets the activity_takecash layout; initData and initView are empty, so the screen consists
 * of the layout alone.
 */
package com.example.maimai.activity;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;

/**
 * 提现Activity
 */
public class TakeCashActivity extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_takecash);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
