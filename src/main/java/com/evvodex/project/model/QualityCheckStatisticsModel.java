/*
 * Holds a parsed quality-check statistics response: a BaseBean whose content groups a breakdown of
 * issues by severity, shares across five star ratings and a list of teams. The nested types are
 * non-static inner classes, so each one exists only inside an enclosing
 * QualityCheckStatisticsModel. Proportions are floats, while team counts stay as strings. Nothing
 * here computes or checks values, so whatever fills the fields decides whether the proportions add
 * up to one or to a hundred.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.BaseBean;

import java.util.List;

public class QualityCheckStatisticsModel extends BaseBean {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public class Content {
        private Seriousproportion seriousproportion;
        /**
         * The field is named start but holds a Star, and getStart and setStart use the same name,
         * so any mapping that goes by name uses start.
         */
        private Star start;
        /**
         * Remains null when nothing sets it, so check it for null before iterating.
         */
        private List<Team> teamList;

        public Star getStart() {
            return start;
        }

        public void setStart(Star start) {
            this.start = start;
        }

        public List<Team> getTeamList() {
            return teamList;
        }

        public void setTeamList(List<Team> teamList) {
            this.teamList = teamList;
        }

        public Seriousproportion getSeriousproportion() {
            return seriousproportion;
        }

        public void setSeriousproportion(Seriousproportion seriousproportion) {
            this.seriousproportion = seriousproportion;
        }


    }
    public class Seriousproportion{
        /**
         * Primitive floats default to 0 when no value is set, so a missing share cannot be told
         * apart from a zero share.
         */
        private float serious;
        private float caution;
        private float ordinary;

        public float getSerious() {
            return serious;
        }

        public void setSerious(float serious) {
            this.serious = serious;
        }

        public float getCaution() {
            return caution;
        }

        public void setCaution(float caution) {
            this.caution = caution;
        }

        public float getOrdinary() {
            return ordinary;
        }

        public void setOrdinary(float ordinary) {
            this.ordinary = ordinary;
        }

    }

    /**
     * 班组的质量问题情况
     */
    public class Team{
        /**
         * Exposed as getTeamid and setTeamid, although the field itself is named id.
         */
        private String id;
        private String teamname;
        /**
         * The counts are strings, so convert them before comparing; as text, "10" sorts before
         * "9".
         */
        private String qualitynum;
        private String seriounum;

        public String getTeamid() {
            return id;
        }

        public void setTeamid(String id) {
            this.id = id;
        }

        public String getTeamname() {
            return teamname;
        }

        public void setTeamname(String teamname) {
            this.teamname = teamname;
        }

        public String getQualitynum() {
            return qualitynum;
        }

        public void setQualitynum(String qualitynum) {
            this.qualitynum = qualitynum;
        }

        public String getSeriounum() {
            return seriounum;
        }

        public void setSeriounum(String seriounum) {
            this.seriounum = seriounum;
        }
    }

    public class Star{
        /**
         * One share for each rating from one to five stars, each defaulting to 0 like the severity
         * floats.
         */
        private float onestarp;
        private float twostarp;
        private float threestarp;
        private float fourstarp;
        private float fivestarp;

        public float getOnestarp() {
            return onestarp;
        }

        public void setOnestarp(float onestarp) {
            this.onestarp = onestarp;
        }

        public float getTwostarp() {
            return twostarp;
        }

        public void setTwostarp(float twostarp) {
            this.twostarp = twostarp;
        }

        public float getThreestarp() {
            return threestarp;
        }

        public void setThreestarp(float threestarp) {
            this.threestarp = threestarp;
        }

        public float getFourstarp() {
            return fourstarp;
        }

        public void setFourstarp(float fourstarp) {
            this.fourstarp = fourstarp;
        }

        public float getFivestarp() {
            return fivestarp;
        }

        public void setFivestarp(float fivestarp) {
            this.fivestarp = fivestarp;
        }
    }
}
