/*
 * Maps a request code to one runtime permission: 4 maps to camera and 7 to reading external
 * storage. If that permission is already granted, it calls the grant callback at once; otherwise
 * it asks the system with the same request code.
 */
package com.example.maimai.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限工具
 */
public class PermissionUtils {

    public static final int CODE_CAMERA = 4;
    public static final int CODE_READ_EXTERNAL_STORAGE = 7;

    /**
     * 权限已授予的回调
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 申请权限：已授予则回调onPermissionGranted，否则向系统申请
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        String permission;
        switch (requestCode) {
            case CODE_CAMERA:
                permission = Manifest.permission.CAMERA;
                break;
            case CODE_READ_EXTERNAL_STORAGE:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            // Any other code returns without calling back or requesting, so an unknown code is
            // silently dropped.
            default:
                return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            // On this path grant is not called by this class; the user's answer comes back to the
            // activity with requestCode.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
