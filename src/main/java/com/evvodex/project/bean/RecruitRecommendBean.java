/*
 * Maps one page of recommended posts: content.records holds JobIssueRecordBean entries, and total
 * is the count over all pages.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 招工找活推荐 (one page and the total count)
 */
public class RecruitRecommendBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<JobIssueRecordBean> records;
        /**
         * total is text, so it must be parsed before it is compared with the number of records
         * already loaded.
         */
        private String total;

        public List<JobIssueRecordBean> getRecords() {
            return records;
        }

        public String getTotal() {
            return total;
        }
    }
}
