/*
 * Gives the token needed for a picture upload through getContent().getToken(); the nested Content
 * does not implement Serializable.
 */
package com.evvodex.project.bean;

/**
 * The upload token answer: {"content":{"token":"..."}}.
 */
public class UpLoadPicTokenBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
