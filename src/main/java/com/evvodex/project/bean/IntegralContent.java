/*
 * Models a points history response: content is a list of IntegralGroup, each covering one month
 * with its added and subtracted totals and that month's IntegralRecord entries. parse builds the
 * whole tree from JSON through GsonUtil and never returns null.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.util.List;

public class IntegralContent extends BaseBean {
    /**
     * Stays null when the JSON has no content, even after parse, because parse replaces only a
     * null bean, not a null list.
     */
    private List<IntegralGroup> content;

    public List<IntegralGroup> getContent() {
        return content;
    }

    public void setContent(List<IntegralGroup> content) {
        this.content = content;
    }

    public static class IntegralGroup {
        private String month;
        /**
         * The month totals are kept as Strings as received; they are not recomputed from
         * detailList or checked against it.
         */
        private String subSum;
        private String addSum;

        private List<IntegralRecord> detailList;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getSubSum() {
            return subSum;
        }

        public void setSubSum(String subSum) {
            this.subSum = subSum;
        }

        public String getAddSum() {
            return addSum;
        }

        public void setAddSum(String addSum) {
            this.addSum = addSum;
        }

        public List<IntegralRecord> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<IntegralRecord> detailList) {
            this.detailList = detailList;
        }
    }

    public static class IntegralRecord {
        private int id;// 积分ID
        private String jfShu;// 积分数
        private String intime;// 获得积分时间
        private String keyName;// 获得积分说明
        private int type; // 类型：1.签到，2.工程打卡，3.任务发布，4.任务接受',5.公需课发布，6.公需课学习',

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJfShu() {
            return jfShu;
        }

        public void setJfShu(String jfShu) {
            this.jfShu = jfShu;
        }

        public String getIntime() {
            return intime;
        }

        public void setIntime(String intime) {
            this.intime = intime;
        }

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Returns the GsonUtil result as it is, or a new empty IntegralContent when that result is
     * null; for example, input that yields null gives a bean whose content and inherited fields
     * hold their defaults.
     */
    public static IntegralContent parse(String json) {
        IntegralContent bean = GsonUtil.fromJson(json, IntegralContent.class);
        return bean == null ? new IntegralContent() : bean;
    }

}
