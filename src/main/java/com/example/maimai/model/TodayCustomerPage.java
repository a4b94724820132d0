/*
 * Gson model for the visitor list reply: infocode as a String and info as a list of visitors that
 * TodayAdapter binds one per row.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 访客列表
 */
@SuppressWarnings("ALL")
public class TodayCustomerPage {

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
     * TodayAdapter shows nickName and visitTime as text and passes headPic to the image helper;
     * visitTime stays a string and is never parsed.
     */
    public static class InfoBean {
        private String nickName;
        private String headPic;
        private String visitTime;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }
    }
}
