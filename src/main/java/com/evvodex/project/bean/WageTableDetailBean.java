/*
 * Wraps a wage-sheet detail response whose content field carries the sheet itself. Content repeats
 * the sheet-level keys of WageTableChildBean, wl_id through w_all plus w_state_v, and adds
 * worker_list, whose entries are WageTableChildBean objects, so each per-person row is already an
 * ExpandableRecyclerAdapter.ListItem. Content has no state-to-int mapping; its state is read as
 * the raw code through getwState.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WageTableDetailBean extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        @SerializedName("wl_id")//工资单id
        private String wlId;
        @SerializedName("po_gua")
        private String poGua;
        @SerializedName("po_id")
        private String poId;
        @SerializedName("po_name")
        private String poName;
        @SerializedName("w_uid")
        private String wUid;
        @SerializedName("w_year")
        private String wYear;
        @SerializedName("w_month")
        private String wMonth;
        @SerializedName("w_state")
        private String wState;
        @SerializedName("w_state_name")
        private String wStateName;
        @SerializedName("w_intime")
        private String wIntime;
        @SerializedName("w_yf")
        private String wYf;
        @SerializedName("w_lasttime")
        private String wLasttime;
        @SerializedName("w_woker_c")
        private String wWokerC;
        @SerializedName("w_all")
        private String wAll;
        /**
         * Same w_state_v key that WageTableChildBean reads into its failContent.
         */
        @SerializedName("w_state_v")
        private String failContent;
        /**
         * No annotation, so the JSON key is worker_list itself; each element is built as a
         * WageTableChildBean, and a payload without the key leaves the list null rather than
         * empty.
         */
        private List<WageTableChildBean> worker_list;

        public String getWlId() {
            return wlId;
        }

        public void setWlId(String wlId) {
            this.wlId = wlId;
        }

        public String getPoGua() {
            return poGua;
        }

        public void setPoGua(String poGua) {
            this.poGua = poGua;
        }

        public String getPoId() {
            return poId;
        }

        public void setPoId(String poId) {
            this.poId = poId;
        }

        public String getPoName() {
            return poName;
        }

        public void setPoName(String poName) {
            this.poName = poName;
        }

        public String getwUid() {
            return wUid;
        }

        public void setwUid(String wUid) {
            this.wUid = wUid;
        }

        public String getwYear() {
            return wYear;
        }

        public void setwYear(String wYear) {
            this.wYear = wYear;
        }

        public String getwMonth() {
            return wMonth;
        }

        public void setwMonth(String wMonth) {
            this.wMonth = wMonth;
        }

        /**
         * Unlike WageTableChildBean.getState it keeps the w prefix in its name; both return the
         * raw code string.
         */
        public String getwState() {
            return wState;
        }

        public void setwState(String wState) {
            this.wState = wState;
        }

        public String getwStateName() {
            return wStateName;
        }

        public void setwStateName(String wStateName) {
            this.wStateName = wStateName;
        }

        public String getwIntime() {
            return wIntime;
        }

        public void setwIntime(String wIntime) {
            this.wIntime = wIntime;
        }

        public String getwYf() {
            return wYf;
        }

        public void setwYf(String wYf) {
            this.wYf = wYf;
        }

        public String getwLasttime() {
            return wLasttime;
        }

        public void setwLasttime(String wLasttime) {
            this.wLasttime = wLasttime;
        }

        public String getwWokerC() {
            return wWokerC;
        }

        public void setwWokerC(String wWokerC) {
            this.wWokerC = wWokerC;
        }

        public String getwAll() {
            return wAll;
        }

        public void setwAll(String wAll) {
            this.wAll = wAll;
        }

        public List<WageTableChildBean> getWorker_list() {
            return worker_list;
        }

        public void setWorker_list(List<WageTableChildBean> worker_list) {
            this.worker_list = worker_list;
        }

        public String getFailContent() {
            return failContent;
        }

        public void setFailContent(String failContent) {
            this.failContent = failContent;
        }
    }
}
