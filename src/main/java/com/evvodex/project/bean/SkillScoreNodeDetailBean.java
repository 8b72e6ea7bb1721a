/*
 * Describes one scoring detail response as a three-level tree: content holds two names and
 * banzu_list, each BanzuListBean holds an id, a name and fen_list, and each FenListBean holds one
 * person's ids, names, type, time and five score strings. Callers walk content, then each team,
 * then each score row, and any level may be null when absent. The nested classes are static, so
 * each can be created on its own without an outer instance.
 */
package com.evvodex.project.bean;

import java.util.List;

public class SkillScoreNodeDetailBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static, so new SkillScoreNodeDetailBean.ContentBean() works without a
     * SkillScoreNodeDetailBean.
     */
    public static class ContentBean {
        /**
         * Accessors keep each field's underscore spelling, e.g. getF_pw_name for f_pw_name;
         * renaming one without the other breaks the pairing.
         */
        private String f_pw_name;
        private String pw_name;
        private List<BanzuListBean> banzu_list;

        public String getF_pw_name() {
            return f_pw_name;
        }

        public void setF_pw_name(String f_pw_name) {
            this.f_pw_name = f_pw_name;
        }

        public String getPw_name() {
            return pw_name;
        }

        public void setPw_name(String pw_name) {
            this.pw_name = pw_name;
        }

        /**
         * Returns the stored list itself; changes by the caller alter this bean.
         */
        public List<BanzuListBean> getBanzu_list() {
            return banzu_list;
        }

        public void setBanzu_list(List<BanzuListBean> banzu_list) {
            this.banzu_list = banzu_list;
        }

        /**
         * One team entry; fen_list can hold any number of FenListBean rows, or be null.
         */
        public static class BanzuListBean {
            private String e_poid;
            private String po_name;
            private List<FenListBean> fen_list;

            public String getE_poid() {
                return e_poid;
            }

            public void setE_poid(String e_poid) {
                this.e_poid = e_poid;
            }

            public String getPo_name() {
                return po_name;
            }

            public void setPo_name(String po_name) {
                this.po_name = po_name;
            }

            /**
             * Returns the stored list itself, not a copy, so callers should not edit it while
             * iterating.
             */
            public List<FenListBean> getFen_list() {
                return fen_list;
            }

            public void setFen_list(List<FenListBean> fen_list) {
                this.fen_list = fen_list;
            }

            /**
             * One score row; all five score fields are strings, so "3" + "4" gives "34", while
             * Integer.parseInt on each and then adding gives 7.
             */
            public static class FenListBean {
                private String el_id;
                private String e_puid;
                private String u_name;
                private String u_realname;
                private String e_ptype;
                private String e_ptype_name;
                private String e_intime;
                /**
                 * e_type1_fen to e_type4_fen sit beside e_fen; this class never derives e_fen from
                 * them, it only stores what it is given.
                 */
                private String e_type1_fen;
                private String e_type2_fen;
                private String e_type3_fen;
                private String e_type4_fen;
                private String e_fen;

                public String getEl_id() {
                    return el_id;
                }

                public void setEl_id(String el_id) {
                    this.el_id = el_id;
                }

                public String getE_puid() {
                    return e_puid;
                }

                public void setE_puid(String e_puid) {
                    this.e_puid = e_puid;
                }

                public String getU_name() {
                    return u_name;
                }

                public void setU_name(String u_name) {
                    this.u_name = u_name;
                }

                public String getU_realname() {
                    return u_realname;
                }

                public void setU_realname(String u_realname) {
                    this.u_realname = u_realname;
                }

                public String getE_ptype() {
                    return e_ptype;
                }

                public void setE_ptype(String e_ptype) {
                    this.e_ptype = e_ptype;
                }

                public String getE_ptype_name() {
                    return e_ptype_name;
                }

                public void setE_ptype_name(String e_ptype_name) {
                    this.e_ptype_name = e_ptype_name;
                }

                /**
                 * Time arrives as raw text; no date parsing happens here.
                 */
                public String getE_intime() {
                    return e_intime;
                }

                public void setE_intime(String e_intime) {
                    this.e_intime = e_intime;
                }

                public String getE_type1_fen() {
                    return e_type1_fen;
                }

                public void setE_type1_fen(String e_type1_fen) {
                    this.e_type1_fen = e_type1_fen;
                }

                public String getE_type2_fen() {
                    return e_type2_fen;
                }

                public void setE_type2_fen(String e_type2_fen) {
                    this.e_type2_fen = e_type2_fen;
                }

                public String getE_type3_fen() {
                    return e_type3_fen;
                }

                public void setE_type3_fen(String e_type3_fen) {
                    this.e_type3_fen = e_type3_fen;
                }

                public String getE_type4_fen() {
                    return e_type4_fen;
                }

                public void setE_type4_fen(String e_type4_fen) {
                    this.e_type4_fen = e_type4_fen;
                }

                /**
                 * Returns the stored text unchanged, or null when never set.
                 */
                public String getE_fen() {
                    return e_fen;
                }

                public void setE_fen(String e_fen) {
                    this.e_fen = e_fen;
                }
            }
        }
    }
}
