/*
 * Reply whose content holds a single url string, reached through getContent().getUrl().
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 建行直销银行加密地址
 */
public class CcbBankUrlInfo extends BaseBean {

    /**
     * Null when the reply has no content object.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
