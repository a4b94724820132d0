/*
 * An adapter that always reports zero rows, so any list bound to it stays empty; getView hands
 * back the recycled view unchanged and getItem yields null.
 */
package com.example.maimai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分享资讯适配器(资讯以网页显示，未使用列表)
 */
public class ShareInformationAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
