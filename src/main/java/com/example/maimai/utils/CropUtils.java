/*
 * Turns a Uri returned from the gallery into a file path. A file Uri gives its path directly; a
 * content Uri is queried for MediaStore's DATA column, and the first row is read.
 */
package com.example.maimai.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪图片工具：由相册返回的Uri得到文件路径
 */
public class CropUtils {

    /**
     * file://直接取路径，content://查询MediaStore的DATA列
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Returning inside try still runs the finally, so the cursor is closed on
                        // every path.
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Reached for another scheme, a null cursor or an empty result, so callers must handle
        // null as well as a null Uri.
        return null;
    }
}
