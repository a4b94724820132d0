/*
 * Logs messages at error level under one fixed tag; prefixing "" turns a null message into the
 * text "null".
 */
package com.example.maimai.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "maimai";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
