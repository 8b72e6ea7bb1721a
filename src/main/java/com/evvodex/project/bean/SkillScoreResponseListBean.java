/*
 * Models a scoring list response as two levels: content.pw_list holds PwListBean groups with a top
 * id and name, and each group's pw_jcd_list holds PwJcdListBean entries with an id, a name, a team
 * count and a scoring type, type name and count. Every value is a string, and the nested classes
 * are static, so each can be built without an outer instance.
 */
package com.evvodex.project.bean;

import java.util.List;

public class SkillScoreResponseListBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private List<PwListBean> pw_list;

        /**
         * Returns the stored list itself, or null when nothing filled it.
         */
        public List<PwListBean> getPw_list() {
            return pw_list;
        }

        public void setPw_list(List<PwListBean> pw_list) {
            this.pw_list = pw_list;
        }

        /**
         * One group; pw_jcd_list can be null or empty, so iterate only after a null check.
         */
        public static class PwListBean {
            private String top_pw_id;
            private String top_pw_name;
            private List<PwJcdListBean> pw_jcd_list;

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

            public List<PwJcdListBean> getPw_jcd_list() {
                return pw_jcd_list;
            }

            public void setPw_jcd_list(List<PwJcdListBean> pw_jcd_list) {
                this.pw_jcd_list = pw_jcd_list;
            }

            /**
             * Counts such as banzu_count and pingfen_cishu are text: "3" becomes 3 only through
             * Integer.parseInt, which throws NumberFormatException on null or non-digit text.
             */
            public static class PwJcdListBean {
                private String pw_id;
                private String pw_name;
                private String banzu_count;
                private String pingfen_type;
                private String pingfen_typename;
                private String pingfen_cishu;

                /**
                 * pingfen_type and pingfen_typename are stored independently; nothing here keeps
                 * the name in step with the type code.
                 */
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

                public String getPingfen_cishu() {
                    return pingfen_cishu;
                }

                public void setPingfen_cishu(String pingfen_cishu) {
                    this.pingfen_cishu = pingfen_cishu;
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

                /**
                 * Returns the raw team count text; parse before comparing it with other counts.
                 */
                public String getBanzu_count() {
                    return banzu_count;
                }

                public void setBanzu_count(String banzu_count) {
                    this.banzu_count = banzu_count;
                }
            }
        }
    }
}
