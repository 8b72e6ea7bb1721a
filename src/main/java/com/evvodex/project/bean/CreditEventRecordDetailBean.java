/*
 * Models a reply whose content is a single record, not a list, together with that record's list of
 * worker entries. Each worker is a plain holder whose getters return stored values unchanged, so
 * its picture path is not resolved to a full address here, unlike Worker in
 * CreditEventRecordPBean. None of these types is Serializable.
 */
package com.evvodex.project.bean;

import java.util.List;

public class CreditEventRecordDetailBean extends BaseBean{

    /**
     * Null until set, and null when the reply has no content, so callers check it before reading
     * any record field.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Uses the same keys as CreditEventRecord in CreditEventRecordPBean but names each field after
     * its key. It also adds x_pic, x_content and pro_id, which that list version lacks.
     */
    public static class Content{

        private String xl_id;
        private String x_uid;
        private String u_name;
        private String u_realname;
        private String x_type;
        private String x_typename;
        private String x_intime;
        /**
         * Every field is a String, so a caller needing a number from a field such as x_fen must
         * parse it and handle null or non-numeric text.
         */
        private String x_fen;
        private String x_state;
        private String x_statename;
        private String x_sh;
        private String x_shname;
        /**
         * getX_pic returns this exactly as stored, with no server prefix added.
         */
        private String x_pic;
        private String x_content;
        private String pro_id;
        private String p_name;
        /**
         * Null when absent. Each element is a separate WorkerListBean with no link back to this
         * record.
         */
        private List<WorkerListBean> worker_list;

        public String getXl_id() {
            return xl_id;
        }

        public void setXl_id(String xl_id) {
            this.xl_id = xl_id;
        }

        public String getX_uid() {
            return x_uid;
        }

        public void setX_uid(String x_uid) {
            this.x_uid = x_uid;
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

        public String getX_type() {
            return x_type;
        }

        public void setX_type(String x_type) {
            this.x_type = x_type;
        }

        public String getX_typename() {
            return x_typename;
        }

        public void setX_typename(String x_typename) {
            this.x_typename = x_typename;
        }

        public String getX_intime() {
            return x_intime;
        }

        public void setX_intime(String x_intime) {
            this.x_intime = x_intime;
        }

        public String getX_fen() {
            return x_fen;
        }

        public void setX_fen(String x_fen) {
            this.x_fen = x_fen;
        }

        public String getX_state() {
            return x_state;
        }

        public void setX_state(String x_state) {
            this.x_state = x_state;
        }

        public String getX_statename() {
            return x_statename;
        }

        public void setX_statename(String x_statename) {
            this.x_statename = x_statename;
        }

        public String getX_sh() {
            return x_sh;
        }

        public void setX_sh(String x_sh) {
            this.x_sh = x_sh;
        }

        public String getX_shname() {
            return x_shname;
        }

        public void setX_shname(String x_shname) {
            this.x_shname = x_shname;
        }

        public String getX_pic() {
            return x_pic;
        }

        public void setX_pic(String x_pic) {
            this.x_pic = x_pic;
        }

        public String getX_content() {
            return x_content;
        }

        public void setX_content(String x_content) {
            this.x_content = x_content;
        }

        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public List<WorkerListBean> getWorker_list() {
            return worker_list;
        }

        public void setWorker_list(List<WorkerListBean> worker_list) {
            this.worker_list = worker_list;
        }

        /**
         * Holds one worker. Unlike Worker in CreditEventRecordPBean, getU_pic returns the stored
         * path unchanged, so a caller needing a full address must resolve it.
         */
        public static class WorkerListBean {

            private String u_pic;
            private String u_jnf;
            private String u_xyf;
            /**
             * The worker's key is worker_uid, separate from the record's x_uid above.
             */
            private String worker_uid;
            private String u_name;
            private String u_sex;
            private String u_realname;

            public String getWorker_uid() {
                return worker_uid;
            }

            public void setWorker_uid(String worker_uid) {
                this.worker_uid = worker_uid;
            }

            public String getU_pic() {
                return u_pic;
            }

            public void setU_pic(String u_pic) {
                this.u_pic = u_pic;
            }

            public String getU_jnf() {
                return u_jnf;
            }

            public void setU_jnf(String u_jnf) {
                this.u_jnf = u_jnf;
            }

            public String getU_xyf() {
                return u_xyf;
            }

            public void setU_xyf(String u_xyf) {
                this.u_xyf = u_xyf;
            }

            public String getU_name() {
                return u_name;
            }

            public void setU_name(String u_name) {
                this.u_name = u_name;
            }

            public String getU_sex() {
                return u_sex;
            }

            public void setU_sex(String u_sex) {
                this.u_sex = u_sex;
            }

            public String getU_realname() {
                return u_realname;
            }

            public void setU_realname(String u_realname) {
                this.u_realname = u_realname;
            }
        }
    }
}
