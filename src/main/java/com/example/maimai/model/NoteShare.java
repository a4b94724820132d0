/*
 * Gson model for a reply whose info object wraps a dataList of SMS share templates, each with an
 * id, a title and content text. The response code is kept as a String in infocode.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 短信分享模板列表
 */
@SuppressWarnings("ALL")
public class NoteShare {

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
     * The list sits one level down, so readers go through getInfo().getDataList(); either step can
     * be null when the JSON lacks that key.
     */
    public static class InfoBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One template; templateId is an int, so a missing id reads as 0.
         */
        public static class DataListBean {
            private int templateId;
            private String title;
            private String content;

            public int getTemplateId() {
                return templateId;
            }

            public void setTemplateId(int templateId) {
                this.templateId = templateId;
            }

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
        }
    }
}
