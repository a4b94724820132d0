/*
 * Binds zero-price-buy entries to rows showing picture, name and original price, with a check mark
 * on the row whose position equals isCheck. setIsCheck stores the chosen index and forces a
 * redraw, and getView compares each position with it to show or hide the mark. Rows reuse inflated
 * views through a ViewHolder kept as the view's tag, so only the first use of a row pays for
 * inflation and lookups.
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
import com.example.maimai.model.ShareZeroBuy;
import com.example.maimai.utils.GlideUtils;

import java.util.List;

/**
 * 零元购列表适配器
 */
public class ShareZeroAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference from the caller; getCount treats null as zero rows, while getItem and
     * getView index it directly.
     */
    private List<ShareZeroBuy.InfoBean> list;
    /** 选中的行，默认第一个(与ShareZeroBuyActivity的positions一致) */
    private int isCheck = 0;

    public ShareZeroAdapter(Context context, List<ShareZeroBuy.InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 标记选中的活动
     */
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
        // Without this refresh, rows already on screen would keep their old check visibility until
        // scrolled off and rebound.
        notifyDataSetChanged();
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
        // A null convertView means no recycled row is available, so inflate one and cache its
        // views; otherwise the tag already holds the holder set up here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_zero, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.item_sharezero_img);
            holder.name = (TextView) convertView.findViewById(R.id.item_sharezero_name);
            holder.price = (TextView) convertView.findViewById(R.id.item_sharezero_price);
            holder.check = convertView.findViewById(R.id.item_sharezero_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareZeroBuy.InfoBean bean = list.get(position);
        holder.name.setText(bean.getGoodsName());
        holder.price.setText("原价:" + bean.getPrice());
        GlideUtils.setImg(context, bean.getMainPictureJPG(), holder.img);
        // INVISIBLE rather than GONE keeps the mark's space, so row layout does not shift when the
        // selection moves; with isCheck 2, only position 2 shows it.
        holder.check.setVisibility(position == isCheck ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        View check;
    }
}
