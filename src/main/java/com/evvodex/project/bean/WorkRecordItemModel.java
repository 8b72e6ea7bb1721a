/*
 * Response wrapper whose content is a single WorkRecordItemBean, beside whatever BaseBean holds.
 */
package com.evvodex.project.bean;

public class WorkRecordItemModel extends BaseBean {
    private WorkRecordItemBean content;

    public WorkRecordItemBean getContent() {
        return content;
    }

    public void setContent(WorkRecordItemBean content) {
        this.content = content;
    }
}
