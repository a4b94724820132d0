/*
 * Stores string settings in one private SharedPreferences file that is looked up again on every
 * call. putString writes with apply, so the disk write is asynchronous, but reads in the same
 * process see the value at once.
 */
package com.example.maimai.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具，所有数据保存在同一个文件
 */
public class SpUtil {

    private static final String SP_NAME = "maimai_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
