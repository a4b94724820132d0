/*
 * Converts dip to pixels with the application's density, rounding to nearest: 48 dip at 1.5 gives
 * 72.5, truncated to 72.
 */
package com.example.maimai.utils;

import com.example.maimai.MyApplication;

/**
 * 界面工具
 */
public class UIUtils {

    /**
     * dip转px
     */
    public static int dip2px(int dip) {
        float density = MyApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
