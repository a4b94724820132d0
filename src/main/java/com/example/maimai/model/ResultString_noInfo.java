/*
 * Reads only infocode; the fragments parse this first and choose a full model by its value.
 */
package com.example.maimai.model;

/**
 * 只解析infocode的请求结果
 */
@SuppressWarnings("ALL")
public class ResultString_noInfo {

    private String infocode;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }
}
