/*
 * Gson model for the shareable goods reply: a String infocode and an info object whose
 * list_goodsBase holds goods entries with goodsId, chName, slogan, mainPictureJPG and price.
 * Readers reach the entries through getInfo().getList_goodsBase(), and either step may be null if
 * the reply lacks that key.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 分享商品列表
 */
@SuppressWarnings("ALL")
public class RecommendList {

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
         * The field name mirrors the JSON key; Gson fills it by name, so a rename would leave it
         * null.
         */
        private List<ListGoodsBaseBean> list_goodsBase;

        public List<ListGoodsBaseBean> getList_goodsBase() {
            return list_goodsBase;
        }

        public void setList_goodsBase(List<ListGoodsBaseBean> list_goodsBase) {
            this.list_goodsBase = list_goodsBase;
        }

        public static class ListGoodsBaseBean {
            /**
             * An int id, so a missing key reads as 0.
             */
            private int goodsId;
            private String chName;
            private String slogan;
            /**
             * Same field name that ShareZeroAdapter passes to the image helper in its own model.
             */
            private String mainPictureJPG;
            /**
             * A double, so plain string concatenation shows a whole price such as 12 as 12.0.
             */
            private double price;

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getChName() {
                return chName;
            }

            public void setChName(String chName) {
                this.chName = chName;
            }

            public String getSlogan() {
                return slogan;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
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
}
