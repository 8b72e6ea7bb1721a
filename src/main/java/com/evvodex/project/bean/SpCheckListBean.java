/*
 * Holds a decoded list response: BaseBean's part plus a ContentBean whose eva_list holds one
 * EvaListBean per entry, each with an optional work_list of WorkListBean. Every accessor reads or
 * replaces its field without checks, so a missing key leaves null at any level. A caller walking
 * content, eva_list and work_list must null-check each step. Unlike the outer class, the three
 * nested types implement Serializable, so a single entry can go through Java serialization on its
 * own.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

public class SpCheckListBean extends BaseBean {

    /**
     * May be null; getContent returns it as is.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Serializing this also serializes the List held in eva_list. That list must therefore be a
     * serializable List implementation with serializable elements, and EvaListBean satisfies the
     * element part.
     */
    public static class ContentBean implements Serializable{
        /**
         * Is null when the key is missing and may be empty when present, so callers must treat
         * both as having no entries.
         */
        private List<EvaListBean> eva_list;

        public List<EvaListBean> getEva_list() {
            return eva_list;
        }

        public void setEva_list(List<EvaListBean> eva_list) {
            this.eva_list = eva_list;
        }
    }

    /**
     * Declared directly in SpCheckListBean, beside ContentBean rather than inside it, so it is
     * referred to as SpCheckListBean.EvaListBean. No serialVersionUID is declared, so Java
     * computes one from the class shape, and any field change makes earlier serialized forms fail
     * to load.
     */
    public static class EvaListBean  implements Serializable{
        /**
         * These share their names and String types with the first eighteen fields of
         * SpCheckDetailBean.ContentBean but lack its pic, content and worker_list fields. The
         * detail type is a separate class, so values move between the two only by copying each
         * field.
         */
        private String el_id;
        private String e_intime;
        private String e_poid;
        private String po_name;
        private String e_type1_fen;
        private String e_type2_fen;
        private String e_type3_fen;
        private String e_type4_fen;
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
         * Serializing an EvaListBean carries this list along. Its elements are the Serializable
         * WorkListBean declared below, and the list object itself must be serializable too.
         */
        private List<WorkListBean> work_list;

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

        public List<WorkListBean> getWork_list() {
            return work_list;
        }

        public void setWork_list(List<WorkListBean> work_list) {
            this.work_list = work_list;
        }

        /**
         * Serializable twin of SpCheckDetailBean.ContentBean.WorkListBean, with the same three
         * String fields. The two are distinct types and cannot be assigned to each other.
         */
        public static class WorkListBean implements Serializable{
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
