/*
 * Gson model for replies whose infocode is numeric: parsed into an int, unlike the String
 * variants, with info as a plain message string.
 */
package com.example.maimai.model;

/**
 * 请求结果(整数infocode)
 */
@SuppressWarnings("ALL")
public class Result {

    private int infocode;
    private String info;

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
