/*
 * Holds a worker in/out attendance response: content wraps gr_list, a list of WorkerOutInInfo
 * records. Each record keeps its fields as strings under key-style names, plus a viewType chosen
 * from the HEADER, ITEM and FOOTER constants. getK_pic passes a non-empty picture path through
 * KtpApi.getServerUrl; the other getters return stored values as they are.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.evvodex.project.common.KtpApi;

import java.util.List;

public class WorkerAttendanceOutInBean extends BaseBean {
    /**
     * Row kinds for WorkerOutInInfo.viewType; the values 1, 2 and 3 are distinct so a list can
     * tell headers, items and footers apart.
     */
    public static final int HEADER = 1;
    public static final int ITEM = 2;
    public static final int FOOTER = 3;

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private List<WorkerOutInInfo> gr_list;

        public List<WorkerOutInInfo> getGr_list() {
            return gr_list;
        }

        public void setGr_list(List<WorkerOutInInfo> gr_list) {
            this.gr_list = gr_list;
        }
    }

    public static class WorkerOutInInfo {
        private String id;
        private String k_state;
        private String k_pic;
        private String k_time;
        private String k_card;
        private String u_name;
        private String u_realname;
        private String zhiwu;
        private String user_id;
        private String u_xyf;//信用分
        private String u_jnf;//现场技能分
        private String po_name;//班组名称
        /**
         * Initialized to ITEM whenever the implicit constructor runs; HEADER or FOOTER come from
         * setViewType.
         */
        private int viewType = ITEM;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getK_state() {
            return k_state;
        }

        public void setK_state(String k_state) {
            this.k_state = k_state;
        }

        /**
         * Null or "" gives "" without calling KtpApi.getServerUrl; any other stored value, such as
         * a relative path, is returned through getServerUrl, while setK_pic stores the raw value.
         */
        public String getK_pic() {
            return !TextUtils.isEmpty(k_pic) ? KtpApi.getServerUrl(k_pic) : "";
        }

        public void setK_pic(String k_pic) {
            this.k_pic = k_pic;
        }

        public String getK_time() {
            return k_time;
        }

        public void setK_time(String k_time) {
            this.k_time = k_time;
        }

        public String getK_card() {
            return k_card;
        }

        public void setK_card(String k_card) {
            this.k_card = k_card;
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

        public String getZhiwu() {
            return zhiwu;
        }

        public void setZhiwu(String zhiwu) {
            this.zhiwu = zhiwu;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getU_xyf() {
            return u_xyf;
        }

        public void setU_xyf(String u_xyf) {
            this.u_xyf = u_xyf;
        }

        public String getU_jnf() {
            return u_jnf;
        }

        public void setU_jnf(String u_jnf) {
            this.u_jnf = u_jnf;
        }

        public String getPo_name() {
            return po_name;
        }

        public void setPo_name(String po_name) {
            this.po_name = po_name;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
