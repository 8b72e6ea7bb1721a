/*
 * Clock-in statistics response: content holds company-wide weekly totals plus a list of Team rows.
 * The SerializedName annotations map the JSON keys count, week_alltime, week_allwork and
 * banzu_list onto differently named fields, and Team does the same for gz_name, count, week_time
 * and week_work. All counts arrive as strings, so callers must parse them before doing arithmetic.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 打卡综合列表
 */

public class AttendanceRecordStatisticsBean extends BaseBean{
    //获取公司所有队伍的打卡记录
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing statistics bean.
     */
    public class Content {
        @SerializedName("count")//本周所有工人数
        private String allwork;

        public String getWeekTimes() {
            return weekTimes;
        }

        public void setWeekTimes(String weekTimes) {
            this.weekTimes = weekTimes;
        }

        @SerializedName("week_alltime")//本周所有打卡次数
        private String weekTimes;
        @SerializedName("week_allwork")//本周总工人数
        private String weekWorkers;

        public String getWeekWorkers() {
            return weekWorkers;
        }

        public void setWeekWorkers(String weekWorkers) {
            this.weekWorkers = weekWorkers;
        }

        public List<Team> getTeamList() {
            return TeamList;
        }

        public void setTeamList(List<Team> teamList) {
            this.TeamList = teamList;
        }

        /**
         * Read from the JSON key banzu_list and reached through getTeamList and setTeamList; null
         * when the key is absent.
         */
        @SerializedName("banzu_list")
        private List<Team> TeamList;



        public String getAllwork() {
            return allwork;
        }

        public void setAllwork(String allwork) {
            this.allwork = allwork;
        }



    }

    /**
     * Static nested class, so rows can be created without an enclosing Content instance.
     */
    public static class Team {
        @SerializedName("gz_name")
        private String name;

        public String getWorkers() {
            return workers;
        }

        public void setWorkers(String workers) {
            this.workers = workers;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWorkerNum() {
            return workerNum;
        }

        public void setWorkerNum(String workerNum) {
            this.workerNum = workerNum;
        }

        /**
         * Team reuses the key count like Content, but here it fills workerNum.
         */
        @SerializedName("count")//本周所有工人数
        private String workerNum;
        @SerializedName("week_time")//本周所有打卡次数
        private String times;
        @SerializedName("week_work")//本周总工人数
        private String workers;



    }
}
