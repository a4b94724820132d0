/*
 * Only sets the activity_upgrade layout; initData and initView do nothing, so the screen consists
 * of the layout alone.
 */
package com.example.maimai.activity;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;

/**
 * 升级Activity
 */
public class UpgradeActiicty extends BaseActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_upgrade);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
