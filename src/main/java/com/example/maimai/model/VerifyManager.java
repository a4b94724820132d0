/*
 * Holds a verification-status reply: a code string and one nested bean with two integer fields for
 * shop and verification state, exposed only through getters and setters.
 */
package com.example.maimai.model;

@SuppressWarnings("ALL")
public class VerifyManager {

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

    @SuppressWarnings("ALL")
    public static class InfoBean {
        /**
         * Both ints default to 0 when never set, so 0 also covers an absent value.
         */
        private int sellerShop;
        private int sellerVerify;

        public int getSellerShop() {
            return sellerShop;
        }

        public void setSellerShop(int sellerShop) {
            this.sellerShop = sellerShop;
        }

        public int getSellerVerify() {
            return sellerVerify;
        }

        public void setSellerVerify(int sellerVerify) {
            this.sellerVerify = sellerVerify;
        }
    }
}
