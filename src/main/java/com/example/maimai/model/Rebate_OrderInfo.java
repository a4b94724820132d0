/*
 * Gson model for a single rebate order reply: the same String infocode as the list reply, but info
 * is one Rebate_OrderDetailInfo instead of a list.
 */
package com.example.maimai.model;

/**
 * 返利订单详情
 */
@SuppressWarnings("ALL")
public class Rebate_OrderInfo {

    private String infocode;
    private Rebate_OrderDetailInfo info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public Rebate_OrderDetailInfo getInfo() {
        return info;
    }

    public void setInfo(Rebate_OrderDetailInfo info) {
        this.info = info;
    }
}
