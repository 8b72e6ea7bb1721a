/*
 * Holds an attendance summary response: content carries three totals as strings, a flat list of
 * User entries and a list of ForeMan entries. Each ForeMan has its own ids and names, a count, its
 * own nested User list and one more string figure. The gr_list key appears at both levels, once in
 * Content for the whole list and once inside each ForeMan for that entry's members.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkAttendanceBean extends BaseBean {
    Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * The Java names differ from the keys, e.g. workAll holds gr_zong, workCount holds
     * zuori_jinchang and enterCount holds month_jinchang.
     */
    public static class Content {
        /**
         * All three totals are kept as strings, so callers parse them before any arithmetic.
         */
        @SerializedName("gr_zong")
        private String workAll;
        @SerializedName("zuori_jinchang")
        private String workCount;
        @SerializedName("month_jinchang")
        private String enterCount;
        @SerializedName("gr_list")
        private List<User> workList;
        @SerializedName("banzu_list")
        private List<ForeMan> foreManList;

        public String getWorkAll() {
            return workAll;
        }

        public void setWorkAll(String workAll) {
            this.workAll = workAll;
        }

        public String getWorkCount() {
            return workCount;
        }

        public void setWorkCount(String workCount) {
            this.workCount = workCount;
        }

        public String getEnterCount() {
            return enterCount;
        }

        public void setEnterCount(String enterCount) {
            this.enterCount = enterCount;
        }

        public List<User> getWorkList() {
            return workList;
        }

        public void setWorkList(List<User> workList) {
            this.workList = workList;
        }

        public List<ForeMan> getForeManList() {
            return foreManList;
        }

        public void setForeManList(List<ForeMan> foreManList) {
            this.foreManList = foreManList;
        }
    }

    /**
     * Declared without static, so creating one in code needs an enclosing WorkAttendanceBean
     * instance, as in bean.new ForeMan().
     */
    public class ForeMan {
        @SerializedName("po_id")
        private String poId;
        @SerializedName("po_name")
        private String poName;
        @SerializedName("po_gzid")
        private String poGzid;
        @SerializedName("po_gzname")
        private String poGzname;
        /**
         * Stored as sent in gr_count and not derived from the size of grList.
         */
        @SerializedName("gr_count")
        private String grCount;
        /**
         * Same gr_list key as Content.workList, but read here from inside each ForeMan object.
         */
        @SerializedName("gr_list")
        private List<User> grList;

        @SerializedName("month_jinchang_po")
        private String monthJinchangPo;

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

        public String getPoGzid() {
            return poGzid;
        }

        public void setPoGzid(String poGzid) {
            this.poGzid = poGzid;
        }

        public String getPoGzname() {
            return poGzname;
        }

        public void setPoGzname(String poGzname) {
            this.poGzname = poGzname;
        }

        public String getGrCount() {
            return grCount;
        }

        public void setGrCount(String grCount) {
            this.grCount = grCount;
        }

        public List<User> getGrList() {
            return grList;
        }

        public void setGrList(List<User> grList) {
            this.grList = grList;
        }

        public String getMonthJinchangPo() {
            return monthJinchangPo;
        }

        public void setMonthJinchangPo(String monthJinchangPo) {
            this.monthJinchangPo = monthJinchangPo;
        }
    }
}
