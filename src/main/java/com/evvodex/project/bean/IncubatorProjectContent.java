/*
 * Turns response JSON into a list of ProjectInfo; parse falls back to an empty wrapper instead of
 * returning null.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.util.List;

public class IncubatorProjectContent extends BaseBean {
    private List<ProjectInfo> content;

    public static IncubatorProjectContent parse(String json) {
        IncubatorProjectContent bean = GsonUtil.fromJson(json, IncubatorProjectContent.class);
        // The fallback wrapper's content stays null, so callers still check getContent() before
        // iterating.
        return bean == null ? new IncubatorProjectContent() : bean;
    }

    public List<ProjectInfo> getContent() {
        return content;
    }
}
