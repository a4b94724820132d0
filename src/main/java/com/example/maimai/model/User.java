/*
 * Gson model for the seller home page reply: a String infocode and one info object holding the
 * seller's picture and nickName, member counts, balance and rebate totals, a mallQRCode string and
 * seven numbered doubles. Every value is a plain field that Gson fills by name, exposed through
 * getters and setters with no logic of their own.
 */
package com.example.maimai.model;

/**
 * 卖家首页信息
 */
@SuppressWarnings("ALL")
public class User {

    private String infocode;
    private InfoBean info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Each field is read by name from the JSON, so it must match its key exactly; a mismatched or
     * absent key leaves the default null, 0 or 0.0, which a reader cannot tell from a real value.
     */
    public static class InfoBean {
        private String picture;
        private String nickName;
        /**
         * Direct and indirect member counts are separate ints; nothing here adds them together.
         */
        private int directMemberNum;
        private int indirectMemberNum;
        /**
         * Money values are doubles, so balance and totalRebate can carry binary rounding and need
         * formatting when shown.
         */
        private double balance;
        private double totalRebate;
        /**
         * Kept as a string; nothing in this model turns it into an image.
         */
        private String mallQRCode;
        /**
         * value0 to value6 are seven separate doubles rather than an array, so code that needs all
         * of them must call seven getters.
         */
        private double value0;
        private double value1;
        private double value2;
        private double value3;
        private double value4;
        private double value5;
        private double value6;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getDirectMemberNum() {
            return directMemberNum;
        }

        public void setDirectMemberNum(int directMemberNum) {
            this.directMemberNum = directMemberNum;
        }

        public int getIndirectMemberNum() {
            return indirectMemberNum;
        }

        public void setIndirectMemberNum(int indirectMemberNum) {
            this.indirectMemberNum = indirectMemberNum;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getTotalRebate() {
            return totalRebate;
        }

        public void setTotalRebate(double totalRebate) {
            this.totalRebate = totalRebate;
        }

        public String getMallQRCode() {
            return mallQRCode;
        }

        public void setMallQRCode(String mallQRCode) {
            this.mallQRCode = mallQRCode;
        }

        public double getValue0() {
            return value0;
        }

        public void setValue0(double value0) {
            this.value0 = value0;
        }

        public double getValue1() {
            return value1;
        }

        public void setValue1(double value1) {
            this.value1 = value1;
        }

        public double getValue2() {
            return value2;
        }

        public void setValue2(double value2) {
            this.value2 = value2;
        }

        public double getValue3() {
            return value3;
        }

        public void setValue3(double value3) {
            this.value3 = value3;
        }

        public double getValue4() {
            return value4;
        }

        public void setValue4(double value4) {
            this.value4 = value4;
        }

        public double getValue5() {
            return value5;
        }

        public void setValue5(double value5) {
            this.value5 = value5;
        }

        public double getValue6() {
            return value6;
        }

        public void setValue6(double value6) {
            this.value6 = value6;
        }
    }
}
