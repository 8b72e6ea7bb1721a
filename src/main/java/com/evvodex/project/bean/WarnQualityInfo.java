/*
 * Holds one quality or safety work log that arrives inside a warning. It has ten string fields,
 * read only through getters. Nothing in the class sets or checks them, so each getter returns null
 * when its field was never filled. Values such as wl_star and wl_yzcd stay strings, so callers
 * that need numbers must parse them first.
 */
package com.evvodex.project.bean;

/**
 * "worklog" of the quality and safety warnings.
 */
public class WarnQualityInfo {

    private String checkName;
    private String wl_lbs_name;
    private String constructionteam;
    private String constructionperson;
    private String wl_content;
    private String in_time;
    private String wl_star;
    private String explain;
    private String wl_save_type;
    private String wl_yzcd;

    public String getCheckName() {
        return checkName;
    }

    public String getWl_lbs_name() {
        return wl_lbs_name;
    }

    public String getConstructionteam() {
        return constructionteam;
    }

    public String getConstructionperson() {
        return constructionperson;
    }

    public String getWl_content() {
        return wl_content;
    }

    public String getIn_time() {
        return in_time;
    }

    public String getWl_star() {
        return wl_star;
    }

    public String getExplain() {
        return explain;
    }

    public String getWl_save_type() {
        return wl_save_type;
    }

    public String getWl_yzcd() {
        return wl_yzcd;
    }
}
