/*
 * Gson model for the zero-price-buy activity list: a String infocode and a list of entries that
 * ShareZeroAdapter turns into rows. Each entry carries two int ids, the goods name, a main picture
 * URL and a price.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 零元购活动列表
 */
@SuppressWarnings("ALL")
public class ShareZeroBuy {

    private String infocode;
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

    /**
     * ShareZeroAdapter reads goodsName, mainPictureJPG and price; the adapter itself does not use
     * the two ids.
     */
    public static class InfoBean {
        private int freeSaleId;
        private int mainGoodsId;
        private String goodsName;
        private String mainPictureJPG;
        /**
         * Shown as "原价:" followed by the double, so a price of 99 appears as 原价:99.0.
         */
        private double price;

        public int getFreeSaleId() {
            return freeSaleId;
        }

        public void setFreeSaleId(int freeSaleId) {
            this.freeSaleId = freeSaleId;
        }

        public int getMainGoodsId() {
            return mainGoodsId;
        }

        public void setMainGoodsId(int mainGoodsId) {
            this.mainGoodsId = mainGoodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getMainPictureJPG() {
            return mainPictureJPG;
        }

        public void setMainPictureJPG(String mainPictureJPG) {
            this.mainPictureJPG = mainPictureJPG;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
