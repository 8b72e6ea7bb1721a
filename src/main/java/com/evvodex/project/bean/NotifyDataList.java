package com.evvodex.project.bean;

import java.util.List;

/**
 * Notifications shown in the home page's notice bar.
 */
public class NotifyDataList extends BaseBean {
    private List<NotifyData> content;

    public List<NotifyData> getContent() {
        return content;
    }

    public static class NotifyData {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
