/*
 * Response wrapper whose content is a list of PublicWelfareChildBean items read from the "content"
 * key, added to the BaseBean fields.
 */
package com.evvodex.project.bean;

import com.evvodex.project.model.PublicWelfareChildBean;

import java.util.List;

public class PublicWelfareBean extends BaseBean {

    private List<PublicWelfareChildBean> content;

    public List<PublicWelfareChildBean> getContent() {
        return content;
    }

    public void setContent(List<PublicWelfareChildBean> content) {
        this.content = content;
    }
}
