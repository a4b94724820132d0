/*
 * Supplies ListView rows for rebate orders, showing goods name, status label, buyer, time, order
 * amount and rebate amount. Rows are reused through a ViewHolder stored as the view tag, which
 * keeps the six TextViews. getStatus turns the numeric order status into its label.
 */
package com.example.maimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.model.Rebate_OrderDetailInfo;

import java.util.List;

/**
 * 返利订单列表适配器
 */
public class RebateAdapter extends BaseAdapter {

    private Context context;
    private List<Rebate_OrderDetailInfo> list;

    public RebateAdapter(Context context, List<Rebate_OrderDetailInfo> list) {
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
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rebate, parent, false);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.item_rebate_goodsname);
            holder.status = (TextView) convertView.findViewById(R.id.item_rebate_status);
            holder.buyerName = (TextView) convertView.findViewById(R.id.item_rebate_buyername);
            holder.time = (TextView) convertView.findViewById(R.id.item_rebate_time);
            holder.orderAmount = (TextView) convertView.findViewById(R.id.item_rebate_orderamount);
            holder.rebateAmount = (TextView) convertView.findViewById(R.id.item_rebate_rebateamount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still holds the previous order's
        // values.
        Rebate_OrderDetailInfo info = list.get(position);
        holder.goodsName.setText(info.getGoodsName());
        // Status codes outside the known range give an empty label rather than a number.
        holder.status.setText(getStatus(info.getOrderStatus()));
        // Amounts and names are added to their labels as returned: an order amount of 12.5 shows
        // 订单金额:12.5.
        holder.buyerName.setText("买家:" + info.getBuyerName());
        holder.time.setText(info.getCreateTime());
        holder.orderAmount.setText("订单金额:" + info.getOrderAmount());
        holder.rebateAmount.setText("返利:" + info.getRebateAmount());
        return convertView;
    }

    /**
     * 订单状态 1已取消 2未付款 3已完成 4待发货 5已发货
     */
    private String getStatus(int orderStatus) {
        // Uses the same codes as the STATUS array in the rebate details screen. For example, 3
        // returns 已完成, and 0 or 6 return an empty string.
        switch (orderStatus) {
            case 1:
                return "已取消";
            case 2:
                return "未付款";
            case 3:
                return "已完成";
            case 4:
                return "待发货";
            case 5:
                return "已发货";
            default:
                return "";
        }
    }

    static class ViewHolder {
        TextView goodsName;
        TextView status;
        TextView buyerName;
        TextView time;
        TextView orderAmount;
        TextView rebateAmount;
    }
}
