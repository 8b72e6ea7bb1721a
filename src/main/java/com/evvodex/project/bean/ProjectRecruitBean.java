/*
 * Response wrapper whose content is a list of RecruitBean items added to the BaseBean fields; Gson
 * leaves it null if the key is absent.
 */
package com.evvodex.project.bean;

import java.util.List;

public class ProjectRecruitBean extends BaseBean {

    private List<RecruitBean> content;

    public List<RecruitBean> getContent() {
        return content;
    }

    public void setContent(List<RecruitBean> content) {
        this.content = content;
    }
}
