package com.evvodex.project.bean;

/**
 * The home page greeting: the user's name and a message.
 */
public class WelcomeBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String name;
        private String msg;

        public String getName() {
            return name;
        }

        public String getMsg() {
            return msg;
        }
    }
}
