/*
 * Gson model for the goods category reply: info wraps list_goodsClass, a list of categories each
 * carrying a classId and a className.
 */
package com.example.maimai.model;

import java.util.List;

/**
 * 商品类别
 */
@SuppressWarnings("ALL")
public class RecommendClass {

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
        /**
         * The underscored name matches the JSON key, since Gson maps by field name unless
         * annotated; renaming it would leave the list null.
         */
        private List<ListGoodsClassBean> list_goodsClass;

        public List<ListGoodsClassBean> getList_goodsClass() {
            return list_goodsClass;
        }

        public void setList_goodsClass(List<ListGoodsClassBean> list_goodsClass) {
            this.list_goodsClass = list_goodsClass;
        }

        public static class ListGoodsClassBean {
            /**
             * classId is a String here, while goods ids in RecommendList are ints.
             */
            private String classId;
            private String className;

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }
        }
    }
}
