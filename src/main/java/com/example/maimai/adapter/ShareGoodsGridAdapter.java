/*
 * Supplies grid cells for goods classes, each showing only the class name. Cells are reused
 * through a ViewHolder stored as the view tag.
 */
package com.example.maimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.model.RecommendClass;

import java.util.List;

/**
 * 商品类别gridview适配器
 */
public class ShareGoodsGridAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendClass.InfoBean.ListGoodsClassBean> list;

    public ShareGoodsGridAdapter(Context context, List<RecommendClass.InfoBean.ListGoodsClassBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid can be set up before classes are loaded.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_goods_grid, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_sharegoods_grid_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every call, because a reused cell still shows the previous class.
        holder.name.setText(list.get(position).getClassName());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
