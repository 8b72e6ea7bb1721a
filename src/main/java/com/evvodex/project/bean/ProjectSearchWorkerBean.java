/*
 * Maps a worker search result: content.gr_list holds the matching User entries, inside a
 * Serializable ContentBean.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Workers of the project that match a search.
 */
public class ProjectSearchWorkerBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private List<User> gr_list;

        public List<User> getGr_list() {
            return gr_list;
        }
    }
}
