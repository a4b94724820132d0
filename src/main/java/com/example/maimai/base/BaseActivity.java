/*
 * Fixes the startup order for subclass activities: onCreate calls setContentView, then initView,
 * then initData, so view lookups run after the layout is set and data loading runs after views
 * exist.
 */
package com.example.maimai.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Activity基类：依次调用setContentView()、initView()、initData()
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        initView();
        initData();
    }

    public abstract void setContentView();

    public abstract void initView();

    public abstract void initData();
}
