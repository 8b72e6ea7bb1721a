/*
 * Holds one decoded detail response: the inherited BaseBean part plus a single ContentBean reached
 * through getContent. ContentBean carries flat string fields, four e_typeN_pic and e_typeN_content
 * pairs, a typed work_list of WorkListBean and an untyped worker_list. Every accessor simply reads
 * or replaces its field, with no checks or conversion. No field carries @SerializedName, so under
 * Gson-style reflection each JSON key must equal the field name exactly, and renaming a field
 * leaves it null without any error. Nothing here fills defaults, so any getter may return null
 * when its key was absent.
 */
package com.evvodex.project.bean;

import java.util.List;

public class SpCheckDetailBean extends BaseBean {

    /**
     * Stays null until it is set or filled from the response. getContent hands back this same
     * reference, so callers must null-check it before reading any of its fields.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Static nested, so instances need no enclosing SpCheckDetailBean. It does not implement
     * Serializable, unlike the list types in SpCheckListBean, so Java serialization of an instance
     * throws NotSerializableException.
     */
    public static class ContentBean {
        /**
         * The first eighteen fields repeat, name for name, those of SpCheckListBean.EvaListBean.
         * They are separate declarations, so editing one leaves the other unchanged, and neither
         * type can be assigned to the other.
         */
        private String el_id;
        private String e_intime;
        private String e_poid;
        private String po_name;
        private String e_type1_fen;
        private String e_type2_fen;
        private String e_type3_fen;
        private String e_type4_fen;
        /**
         * Kept as a String, like the e_typeN_fen fields. Nothing here computes it from them or
         * parses any of them, so a caller wanting a number must parse it and handle null or
         * non-numeric text itself.
         */
        private String e_fen;
        private String e_ptype;
        private String e_ptypename;
        private String e_puid;
        private String u_name;
        private String u_realname;
        private String banzuzhang_u_name;
        private String banzuzhang_u_realname;
        private String po_gzid;
        private String po_gzname;

        /**
         * These eight fields, a pic and a content for each of the four types, exist only in this
         * detail type. EvaListBean has no counterpart, so they are readable only after the detail
         * response is loaded.
         */
        private String e_type1_pic;
        private String e_type1_content;
        private String e_type2_pic;
        private String e_type2_content;
        private String e_type3_pic;
        private String e_type3_content;
        private String e_type4_pic;
        private String e_type4_content;
        /**
         * Elements are the WorkListBean declared below, not
         * SpCheckListBean.EvaListBean.WorkListBean, even though the two have the same three
         * fields.
         */
        private List<WorkListBean> work_list;
        /**
         * The wildcard element type gives a mapper no element class. With Gson, each entry
         * therefore arrives as a generic value, such as a LinkedTreeMap for a JSON object, and
         * callers must cast or inspect it because there is no typed accessor.
         */
        private List<?> worker_list;

        public String getEl_id() {
            return el_id;
        }

        public void setEl_id(String el_id) {
            this.el_id = el_id;
        }

        public String getE_intime() {
            return e_intime;
        }

        public void setE_intime(String e_intime) {
            this.e_intime = e_intime;
        }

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

        public String getE_fen() {
            return e_fen;
        }

        public void setE_fen(String e_fen) {
            this.e_fen = e_fen;
        }

        public String getE_ptype() {
            return e_ptype;
        }

        public void setE_ptype(String e_ptype) {
            this.e_ptype = e_ptype;
        }

        public String getE_ptypename() {
            return e_ptypename;
        }

        public void setE_ptypename(String e_ptypename) {
            this.e_ptypename = e_ptypename;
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

        public String getBanzuzhang_u_name() {
            return banzuzhang_u_name;
        }

        public void setBanzuzhang_u_name(String banzuzhang_u_name) {
            this.banzuzhang_u_name = banzuzhang_u_name;
        }

        public String getBanzuzhang_u_realname() {
            return banzuzhang_u_realname;
        }

        public void setBanzuzhang_u_realname(String banzuzhang_u_realname) {
            this.banzuzhang_u_realname = banzuzhang_u_realname;
        }

        public String getPo_gzid() {
            return po_gzid;
        }

        public void setPo_gzid(String po_gzid) {
            this.po_gzid = po_gzid;
        }

        public String getPo_gzname() {
            return po_gzname;
        }

        public void setPo_gzname(String po_gzname) {
            this.po_gzname = po_gzname;
        }

        public String getE_type1_pic() {
            return e_type1_pic;
        }

        public void setE_type1_pic(String e_type1_pic) {
            this.e_type1_pic = e_type1_pic;
        }

        public String getE_type1_content() {
            return e_type1_content;
        }

        public void setE_type1_content(String e_type1_content) {
            this.e_type1_content = e_type1_content;
        }

        public String getE_type2_pic() {
            return e_type2_pic;
        }

        public void setE_type2_pic(String e_type2_pic) {
            this.e_type2_pic = e_type2_pic;
        }

        public String getE_type2_content() {
            return e_type2_content;
        }

        public void setE_type2_content(String e_type2_content) {
            this.e_type2_content = e_type2_content;
        }

        public String getE_type3_pic() {
            return e_type3_pic;
        }

        public void setE_type3_pic(String e_type3_pic) {
            this.e_type3_pic = e_type3_pic;
        }

        public String getE_type3_content() {
            return e_type3_content;
        }

        public void setE_type3_content(String e_type3_content) {
            this.e_type3_content = e_type3_content;
        }

        public String getE_type4_pic() {
            return e_type4_pic;
        }

        public void setE_type4_pic(String e_type4_pic) {
            this.e_type4_pic = e_type4_pic;
        }

        public String getE_type4_content() {
            return e_type4_content;
        }

        public void setE_type4_content(String e_type4_content) {
            this.e_type4_content = e_type4_content;
        }

        public List<?> getWorker_list() {
            return worker_list;
        }

        public void setWorker_list(List<?> worker_list) {
            this.worker_list = worker_list;
        }

        public List<WorkListBean> getWork_list() {
            return work_list;
        }

        public void setWork_list(List<WorkListBean> work_list) {
            this.work_list = work_list;
        }

        /**
         * Holds three plain strings per work_list entry. It is static nested so it can be built on
         * its own, and, like ContentBean, it is not Serializable.
         */
        public static class WorkListBean {
            private String pw_id;
            private String f_pw_name;
            private String pw_name;

            public String getPw_id() {
                return pw_id;
            }

            public void setPw_id(String pw_id) {
                this.pw_id = pw_id;
            }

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
        }
    }

}
