/*
 * Response wrapper that adds a list of TrainVideoItemBean entries, held in content, to the
 * BaseBean fields.
 */
package com.evvodex.project.bean;

import java.util.List;

public class EducationListResponseBean extends BaseBean {
    private List<TrainVideoItemBean> content;

    public List<TrainVideoItemBean> getContent() {
        return content;
    }

    public void setContent(List<TrainVideoItemBean> content) {
        this.content = content;
    }

}
