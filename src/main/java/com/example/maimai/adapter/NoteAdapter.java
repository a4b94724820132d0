/*
 * Supplies ListView rows for SMS share templates, each showing a template's title and content. A
 * row is inflated only when no recycled view is offered. Its ViewHolder, stored as the view tag,
 * keeps both TextViews, so reused rows skip findViewById.
 */
package com.example.maimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.model.NoteShare;

import java.util.List;

/**
 * 短信分享模板列表适配器
 */
public class NoteAdapter extends BaseAdapter {

    private Context context;
    private List<NoteShare.InfoBean.DataListBean> list;

    public NoteAdapter(Context context, List<NoteShare.InfoBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_note, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_note_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_note_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, because a reused row still shows the previous
        // template.
        NoteShare.InfoBean.DataListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;
    }
}
