/*
 * Gson model that reads infocode and info both as strings, for replies whose info is a text
 * message rather than an object.
 */
package com.example.maimai.model;

/**
 * 请求结果(字符串infocode及info)
 */
@SuppressWarnings("ALL")
public class ResultString_info {

    private String infocode;
    private String info;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
