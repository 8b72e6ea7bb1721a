/*
 * Wraps the response for one posted recruitment record, holding it as a JobIssueRecordBean in
 * content alongside BaseBean's fields.
 */
package com.evvodex.project.bean;

public class IssueRecruitDetailBean extends BaseBean {

    private JobIssueRecordBean content;

    public JobIssueRecordBean getContent() {
        return content;
    }

    public void setContent(JobIssueRecordBean content) {
        this.content = content;
    }
}
