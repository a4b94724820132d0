/*
 * Shows one rebate order. The order id and seperateFlag are read from intent extras in
 * setContentView, and initData sends them to REBATEDETAILS. On infocode "0" the order info is
 * parsed and show fills each labelled TextView. "1" shows that the order does not exist, "3" opens
 * login, and other codes change nothing.
 */
package com.example.maimai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.maimai.R;
import com.example.maimai.base.BaseActivity;
import com.example.maimai.model.Rebate_OrderDetailInfo;
import com.example.maimai.model.Rebate_OrderInfo;
import com.example.maimai.model.ResultString_noInfo;
import com.example.maimai.net.MyStringCallback;
import com.example.maimai.net.TotalURLs;
import com.example.maimai.utils.ToastUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 返利订单详情，由RebateListActivity传入orderId和seperateFlag
 */
public class RebateListDetailsActivity extends BaseActivity {

    /** 订单状态，下标即orderStatus */
    private static final String[] STATUS = {"", "已取消", "未付款", "已完成", "待发货", "已发货"};
    private Context mContext;
    private String orderId;
    private int seperateFlag;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rebatelistdetails);
        mContext = this;
        orderId = getIntent().getStringExtra("orderId");
        // A missing extra defaults to 1, which show labels as direct. Only 2 is labelled indirect.
        seperateFlag = getIntent().getIntExtra("seperateFlag", 1);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("返利详情");
    }

    @Override
    public void initData() {
        OkHttpUtils
                .post()
                .url(TotalURLs.REBATEDETAILS)
                .addParams("orderId", orderId)
                .addParams("seperateFlag", String.valueOf(seperateFlag))
                .build()
                .execute(new MyStringCallback(mContext) {
                    @Override
                    protected void requestSuccess(String s) {
                        ResultString_noInfo result = new Gson().fromJson(s, ResultString_noInfo.class);
                        if ("0".equals(result.getInfocode())) {
                            // The JSON is parsed a second time as Rebate_OrderInfo, only after the
                            // status check passes.
                            show(new Gson().fromJson(s, Rebate_OrderInfo.class).getInfo());
                        } else if ("1".equals(result.getInfocode())) {
                            ToastUtil.showToast(mContext, "该订单不存在");
                        } else if ("3".equals(result.getInfocode())) {
                            startActivity(new Intent(mContext, Login_RegisterActivity.class));
                        }
                    }

                    @Override
                    protected void requestFailure(Exception e) {

                    }
                });
    }

    private void show(Rebate_OrderDetailInfo info) {
        int status = info.getOrderStatus();
        setText(R.id.tv_order_id, "订单号：" + info.getOrderId());
        setText(R.id.tv_goods_name, "商品：" + info.getGoodsName());
        setText(R.id.tv_buyer_name, "买家：" + info.getBuyerName());
        setText(R.id.tv_order_amount, "订单金额：" + info.getOrderAmount());
        setText(R.id.tv_rebate_amount, "返利金额：" + info.getRebateAmount());
        // Status indexes STATUS only for values 1 to 5. Zero, negative or larger values show an
        // empty label: 4 shows 待发货, and 7 shows nothing.
        setText(R.id.tv_order_status, "订单状态：" + (status > 0 && status < STATUS.length ? STATUS[status] : ""));
        setText(R.id.tv_create_time, "下单时间：" + info.getCreateTime());
        setText(R.id.tv_seperate_flag, "返利类型：" + (seperateFlag == 2 ? "间接" : "直接"));
    }

    /**
     * Looks the view up on every call. Each id passed in must belong to the current layout.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void back(View v) {
        finish();
    }
}
