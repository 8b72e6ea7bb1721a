/*
 * Maps one page of published recruit and job posts: content.records holds JobIssueRecordBean
 * entries, the same type used by the recommend list and the post detail.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已发布的招工找活 (one page)
 */
public class ProjectIssueRecruitRecordBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<JobIssueRecordBean> records;

        public List<JobIssueRecordBean> getRecords() {
            return records;
        }
    }
}
