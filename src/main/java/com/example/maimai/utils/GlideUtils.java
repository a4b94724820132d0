/*
 * Wraps Glide loads for server images, local Uris and resources. Server images are given as paths
 * appended to TotalURLs.BASEIMGURL. compressImage shrinks a bitmap into a share thumbnail in two
 * stages: it first scales the longer side down to at most 150 px, then re-encodes as JPEG at
 * falling quality until the bytes fit the KB limit or quality reaches 10.
 */
package com.example.maimai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.maimai.net.TotalURLs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Glide图片加载工具
 */
public class GlideUtils {

    /** 分享缩略图最大边长 */
    private static final int THUMB_SIZE = 150;
    /** 分享缩略图最大体积(KB)，微信限制32K */
    private static final int THUMB_KB = 32;

    /**
     * 加载服务器图片(相对路径)
     */
    public static void setImg(Context context, String path, ImageView iv) {
        Glide.with(context).load(TotalURLs.BASEIMGURL + path).into(iv);
    }

    /**
     * 加载本地图片，同一路径的文件会被重写(裁剪头像)，所以不缓存
     */
    public static void setImg(Context context, Uri uri, ImageView iv) {
        Glide.with(context).load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
    }

    /**
     * 加载资源图片
     */
    public static void setImg(Context context, int resId, ImageView iv) {
        Glide.with(context).load(resId).into(iv);
    }

    /**
     * 加载服务器图片，失败时显示errorRes
     */
    public static void setImg_Error(Context context, String path, int errorRes, ImageView iv) {
        Glide.with(context).load(TotalURLs.BASEIMGURL + path).error(errorRes).into(iv);
    }

    /**
     * 压缩图片为分享缩略图
     */
    public static Bitmap compressImage(Bitmap image) {
        //缩放到最大边长THUMB_SIZE
        int w = image.getWidth();
        int h = image.getHeight();
        // Capped at 1 so small images are never enlarged: 600x300 gives min(1, 150/600) = 0.25 and
        // becomes 150x75, while 100x80 keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(w, h));
        // Math.max(1, ...) keeps each side at least one pixel, e.g. 3000x10 scales the short side
        // to 0.5 and would otherwise truncate to 0.
        Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
        //降低质量直到小于THUMB_KB
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division means up to 33*1024-1 bytes still passes as 32 KB. Quality steps 100,
        // 90, ..., 10, so there are at most nine re-encodes, and the result at 10 is kept even if
        // still too large.
        while (baos.toByteArray().length / 1024 > THUMB_KB && quality > 10) {
            // Without reset each new encode would be appended to the previous bytes.
            baos.reset();
            quality -= 10;
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
