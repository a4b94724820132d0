/*
 * Gson model for the message list reply used by MsgFragment: infocode as a String and info as a
 * list of entries with title, content and createTime, all strings.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 平台消息列表
 */
@SuppressWarnings("ALL")
public class PlatformMessage {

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
     * MsgFragment puts title on the first line and content plus createTime on the second;
     * createTime stays text and is never parsed.
     */
    public static class InfoBean {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
