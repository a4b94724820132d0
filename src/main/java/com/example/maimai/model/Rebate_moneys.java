/*
 * Gson model for the rebate amount reply: a String infocode and an info object holding two
 * doubles, totalRebate and pendingRebate.
 */
package com.example.maimai.model;

/**
 * 返利金额
 */
@SuppressWarnings("ALL")
public class Rebate_moneys {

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
     * Both amounts default to 0.0 if missing from the JSON, which looks the same as a real zero
     * balance.
     */
    public static class InfoBean {
        private double totalRebate;
        private double pendingRebate;

        public double getTotalRebate() {
            return totalRebate;
        }

        public void setTotalRebate(double totalRebate) {
            this.totalRebate = totalRebate;
        }

        public double getPendingRebate() {
            return pendingRebate;
        }

        public void setPendingRebate(double pendingRebate) {
            this.pendingRebate = pendingRebate;
        }
    }
}
