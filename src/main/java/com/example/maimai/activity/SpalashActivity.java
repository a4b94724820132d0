package com.example.maimai.activity;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;

public class SpalashActivity extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_spalash);
    }

    @Override
    public void intiData() {

    }

    @Override
    public void initView() {

    }
}
