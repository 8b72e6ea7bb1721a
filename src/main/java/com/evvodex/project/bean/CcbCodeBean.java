package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 建行推荐码。exist is "1" when the user has entered a code. The find-job people number reply
 * (ProjectItemModel) is read with this bean too, its number in count.
 */
public class CcbCodeBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String code;
        private String exist;
        private int count;

        public String getCode() {
            return code;
        }

        public String getExist() {
            return exist;
        }

        public int getCount() {
            return count;
        }
    }
}
