/*
 * Wraps a response whose content is a list of JobLooking entries, on top of BaseBean.
 */
package com.evvodex.project.bean;

import java.util.List;

public class JookLookingBean extends BaseBean {
    private List<JobLooking> content;

    public List<JobLooking> getContent() {
        return content;
    }

    public void setContent(List<JobLooking> content) {
        this.content = content;
    }
}
