/*
 * Gson model for a user's avatar and nickname reply: a String infocode plus an info object with
 * headPic and nickname.
 */
package com.example.maimai.model;

/**
 * 用户简单信息(头像、昵称)
 */
@SuppressWarnings("ALL")
public class SimpleUserInfo {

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
        private String headPic;
        /**
         * Spelled nickname, all lower case, whereas TodayCustomerPage and User use nickName; Gson
         * matches each field to its own JSON key.
         */
        private String nickname;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
