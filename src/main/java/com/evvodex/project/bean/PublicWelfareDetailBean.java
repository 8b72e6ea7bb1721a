/*
 * Response wrapper whose content is a list of DonateBean entries; Gson leaves it null if the key
 * is absent.
 */
package com.evvodex.project.bean;

import java.util.List;

public class PublicWelfareDetailBean extends BaseBean {
    private List<DonateBean> content;

    public List<DonateBean> getContent() {
        return content;
    }

    public void setContent(List<DonateBean> content) {
        this.content = content;
    }
}
