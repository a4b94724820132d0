/*
 * Lists recommended goods for sharing, each row with an image, name and slogan, and marks at most
 * one row as selected. The selection is kept in check. setCheck stores a position and redraws, and
 * getView shows the check view only on the row whose position equals check.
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
import com.example.maimai.model.RecommendList;
import com.example.maimai.utils.GlideUtils;

import java.util.List;

/**
 * 分享商品列表适配器
 */
public class ShareGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendList.InfoBean.ListGoodsBaseBean> list;
    /** 选中的行，-1为未选 */
    private int check = -1;

    public ShareGoodsAdapter(Context context, List<RecommendList.InfoBean.ListGoodsBaseBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 标记选中的商品，-1为不选
     */
    public void setCheck(int check) {
        this.check = check;
        // Redraws every row so the row marked before loses its mark.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_goods, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_sharegoods_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_sharegoods_name);
            holder.slogan = (TextView) convertView.findViewById(R.id.item_sharegoods_slogan);
            holder.check = convertView.findViewById(R.id.item_sharegoods_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendList.InfoBean.ListGoodsBaseBean bean = list.get(position);
        holder.name.setText(bean.getChName());
        holder.slogan.setText(bean.getSlogan());
        // The image is loaded through GlideUtils into this row's ImageView, which may be a reused
        // one.
        GlideUtils.setImg(context, bean.getMainPictureJPG(), holder.img);
        // Visibility is set on every row, not only the marked one, because recycled views keep
        // their old state. INVISIBLE keeps the mark's space, so marked and unmarked rows share one
        // layout. With check at -1, no row matches.
        holder.check.setVisibility(position == check ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
        TextView slogan;
        View check;
    }
}
