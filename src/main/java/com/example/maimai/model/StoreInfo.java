/*
 * Gson model for store info: a String infocode and an info object with storeName and
 * storeDescription, both read as strings.
 */
package com.example.maimai.model;

/**
 * 店铺信息
 */
@SuppressWarnings("ALL")
public class StoreInfo {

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
     * Either field stays null if the reply omits it, and the whole object is null when the reply
     * has no info.
     */
    public static class InfoBean {
        private String storeName;
        private String storeDescription;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreDescription() {
            return storeDescription;
        }

        public void setStoreDescription(String storeDescription) {
            this.storeDescription = storeDescription;
        }
    }
}
