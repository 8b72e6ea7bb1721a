/*
 * Models a three-level tree: content holds a ContentBean, whose pw_list holds PwListBean entries.
 * Each entry has a top id and name plus a pw_jcd_list of PwJcdListBean leaves, which carry an id,
 * a name and a pingfen type code and name. No level sets defaults, so content, pw_list and
 * pw_jcd_list can each be null and must be checked before walking down.
 */
package com.evvodex.project.bean;

import java.util.List;

public class CheckPointBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private List<PwListBean> pw_list;

        public List<PwListBean> getPw_list() {
            return pw_list;
        }

        public void setPw_list(List<PwListBean> pw_list) {
            this.pw_list = pw_list;
        }
    }

    public static class PwListBean {
        private String top_pw_id;
        private String top_pw_name;

        public String getTop_pw_id() {
            return top_pw_id;
        }

        public void setTop_pw_id(String top_pw_id) {
            this.top_pw_id = top_pw_id;
        }

        public String getTop_pw_name() {
            return top_pw_name;
        }

        public void setTop_pw_name(String top_pw_name) {
            this.top_pw_name = top_pw_name;
        }

        /**
         * Declared below its siblings' accessors, which makes no difference in Java; like pw_list,
         * it is null until set.
         */
        private List<PwJcdListBean> pw_jcd_list;

        public List<PwJcdListBean> getPw_jcd_list() {
            return pw_jcd_list;
        }

        public void setPw_jcd_list(List<PwJcdListBean> pw_jcd_list) {
            this.pw_jcd_list = pw_jcd_list;
        }
    }

    public static class PwJcdListBean {
        /**
         * pingfen_type and pingfen_typename are separate strings; nothing here keeps them
         * consistent with each other.
         */
        private String pingfen_type;
        private String pingfen_typename;
        private String pw_id;
        private String pw_name;

        public String getPingfen_type() {
            return pingfen_type;
        }

        public void setPingfen_type(String pingfen_type) {
            this.pingfen_type = pingfen_type;
        }

        public String getPingfen_typename() {
            return pingfen_typename;
        }

        public void setPingfen_typename(String pingfen_typename) {
            this.pingfen_typename = pingfen_typename;
        }

        public String getPw_id() {
            return pw_id;
        }

        public void setPw_id(String pw_id) {
            this.pw_id = pw_id;
        }

        public String getPw_name() {
            return pw_name;
        }

        public void setPw_name(String pw_name) {
            this.pw_name = pw_name;
        }
    }
}
