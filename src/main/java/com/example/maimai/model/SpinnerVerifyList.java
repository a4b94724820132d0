/*
 * Holds a merchant-verification reply: a code string plus a list of verification options, each
 * with a name, a numeric type id, a required picture count and a remark, all reached through plain
 * getters and setters with no checks.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 商户认证spinner信息
 * FileName:com.example.maimai.model.SpinnerVerifyList.java
 */@SuppressWarnings("ALL")
public class SpinnerVerifyList {

    private String infocode;

    /**
     * Stays null until setInfo is called, so code that iterates it must allow for that.
     */
    private List<InfoBean> info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        private String remark;
        private String sellerVerifyName;
        /**
         * These primitive ints read as 0 when never set, so a 0 cannot be told apart from a
         * missing value.
         */
        private int sellerVerifyTypeId;
        private int verifyPictureNum;


        public int getSellerVerifyTypeId() {
            return sellerVerifyTypeId;
        }

        public void setSellerVerifyTypeId(int sellerVerifyTypeId) {
            this.sellerVerifyTypeId = sellerVerifyTypeId;
        }

        public int getVerifyPictureNum() {
            return verifyPictureNum;
        }

        public void setVerifyPictureNum(int verifyPictureNum) {
            this.verifyPictureNum = verifyPictureNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSellerVerifyName() {
            return sellerVerifyName;
        }

        public void setSellerVerifyName(String sellerVerifyName) {
            this.sellerVerifyName = sellerVerifyName;
        }
    }
}
