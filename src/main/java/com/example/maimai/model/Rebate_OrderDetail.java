/*
 * Gson model for the rebate order list reply: BonusFragment parses it only after infocode is "0"
 * and hands getInfo(), a list of Rebate_OrderDetailInfo, to RebateAdapter.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 返利订单列表
 */
@SuppressWarnings("ALL")
public class Rebate_OrderDetail {

    private String infocode;
    private List<Rebate_OrderDetailInfo> info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public List<Rebate_OrderDetailInfo> getInfo() {
        return info;
    }

    public void setInfo(List<Rebate_OrderDetailInfo> info) {
        this.info = info;
    }
}
