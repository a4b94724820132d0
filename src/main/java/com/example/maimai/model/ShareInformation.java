/*
 * Holds only an empty InfoBean, so Gson maps no fields into it.
 */
package com.example.maimai.model;

/**
 * 分享资讯
 */
@SuppressWarnings("ALL")
public class ShareInformation {

    public static class InfoBean {
    }
}
