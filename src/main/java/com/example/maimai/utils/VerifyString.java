/*
 * Validates input with whole-string regexes. Phones need 11 digits starting 1 then 3–9; passwords
 * need 6–16 ASCII letters or digits. Null fails both.
 */
package com.example.maimai.utils;

/**
 * 字符串校验
 */
public class VerifyString {

    /**
     * 手机号：1开头，第二位3-9，共11位数字
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 密码：6-16位字母或数字
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
    }
}
