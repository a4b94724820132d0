/*
 * Gson model for the visitor count reply: a String infocode and an info object with two ints,
 * allCount and count.
 */
package com.example.maimai.model;

/**
 * 访客数量
 */
@SuppressWarnings("ALL")
public class TodayCustomer {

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

    public static class InfoBean {
        /**
         * Ints default to 0 when absent, so a missing count and a real zero look the same.
         */
        private int allCount;
        private int count;

        public int getAllCount() {
            return allCount;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
