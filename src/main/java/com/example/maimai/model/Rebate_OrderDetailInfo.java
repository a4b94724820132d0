/*
 * Gson model for one rebate order, used both as a list element of Rebate_OrderDetail and as the
 * single info of Rebate_OrderInfo. Ids and names are strings, amounts are doubles, and the two
 * coded flags are ints.
 */
package com.example.maimai.model;

/**
 * 返利订单信息 seperateFlag:1直接 2间接 orderStatus:1已取消 2未付款 3已完成 4待发货 5已发货
 */
@SuppressWarnings("ALL")
public class Rebate_OrderDetailInfo {

    private String orderId;
    /**
     * An int, so a flag absent from the JSON reads as 0, which is none of the codes listed above.
     */
    private int seperateFlag;
    private String goodsName;
    private String buyerName;
    /**
     * Order and rebate amounts are binary doubles; 0.1 plus 0.2 gives 0.30000000000000004, so sums
     * need rounding when shown.
     */
    private double orderAmount;
    private double rebateAmount;
    private int orderStatus;
    private String createTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getSeperateFlag() {
        return seperateFlag;
    }

    public void setSeperateFlag(int seperateFlag) {
        this.seperateFlag = seperateFlag;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
