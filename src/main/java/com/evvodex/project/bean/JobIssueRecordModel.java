/*
 * Wraps a response whose content is a list of JobIssueRecordBean records, adding that list to what
 * BaseBean holds.
 */
package com.evvodex.project.bean;

import java.util.List;

public class JobIssueRecordModel extends BaseBean {
    private List<JobIssueRecordBean> content;

    public List<JobIssueRecordBean> getContent() {
        return content;
    }

    public void setContent(List<JobIssueRecordBean> content) {
        this.content = content;
    }
}
