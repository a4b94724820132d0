/*
 * Feeds a visitor list into rows of avatar, nickname and visit time. Inflated rows are reused
 * through a tagged ViewHolder, so each getView call only rebinds text and image. The list is held
 * by reference from construction, and a null list counts as zero rows.
 */
package com.example.maimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.model.TodayCustomerPage;
import com.example.maimai.utils.GlideUtils;

import java.util.List;

/**
 * 访客列表适配器
 */
public class TodayAdapter extends BaseAdapter {

    private Context context;
    private List<TodayCustomerPage.InfoBean> list;

    public TodayAdapter(Context context, List<TodayCustomerPage.InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // First use of a row: inflate without attaching to the parent, look up the three views
        // once and store them as the tag for later recycling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_today, parent, false);
            holder = new ViewHolder();
            holder.head = (ImageView) convertView.findViewById(R.id.item_today_head);
            holder.name = (TextView) convertView.findViewById(R.id.item_today_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_today_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TodayCustomerPage.InfoBean bean = list.get(position);
        holder.name.setText(bean.getNickName());
        holder.time.setText(bean.getVisitTime());
        // Unlike ShareZeroAdapter, this passes the bundled headimg drawable to the image helper
        // along with the picture URL.
        GlideUtils.setImg_Error(context, bean.getHeadPic(), R.drawable.headimg, holder.head);
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name;
        TextView time;
    }
}
