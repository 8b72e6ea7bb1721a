package com.evvodex.project.bean;

/**
 * New friend circle messages: their count and the face of the latest sender.
 */
public class MsgNotReadModel extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private int counts;
        private String uPic;
        private String uSex;

        public int getCounts() {
            return counts;
        }

        public String getuPic() {
            return uPic;
        }

        public String getuSex() {
            return uSex;
        }
    }
}
