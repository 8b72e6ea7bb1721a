/*
 * Response wrapper that adds a list of DonateApplyBean entries, held in content, to the BaseBean
 * fields.
 */
package com.evvodex.project.bean;

import java.util.List;

public class DonateApplyModel extends BaseBean {

    private List<DonateApplyBean> content;

    public List<DonateApplyBean> getContent() {
        return content;
    }

    public void setContent(List<DonateApplyBean> content) {
        this.content = content;
    }
}
