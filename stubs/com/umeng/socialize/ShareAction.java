// Stand-in for the Umeng share SDK (a share service, not served): share() logs what would be shared and reports
// success; open() shows the share board as a plain list dialog.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private String title;
    private String targetUrl;
    private UMImage media;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** 结果只通过 setCallback 的监听回报 */
    public ShareAction setListenerList(UMShareListener... listeners) {
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    public ShareAction addButton(String showWord, String keyword) {
        buttons.add(new SnsPlatform(keyword, showWord));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share platform=" + platform + " title=" + title + " text=" + text + " url=" + targetUrl);
        // Reports success at once on the calling thread and never calls onError or onCancel,
        // whereas the Umeng SDK shares through the chosen platform and reports the outcome later.
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    /** 面板顺序: displayList 的平台在前, 自定义按钮在后 */
    public void open() {
        String[] items = new String[displayList.size() + buttons.size()];
        for (int i = 0; i < displayList.size(); i++) {
            items[i] = displayList.get(i).getShowWord();
        }
        for (int i = 0; i < buttons.size(); i++) {
            items[displayList.size() + i] = buttons.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < displayList.size()) {
                            SHARE_MEDIA media = displayList.get(which);
                            boardListener.onclick(new SnsPlatform(media.name().toLowerCase(), media.getShowWord()), media);
                        } else {
                            boardListener.onclick(buttons.get(which - displayList.size()), null);
                        }
                    }
                })
                .show();
    }
}
