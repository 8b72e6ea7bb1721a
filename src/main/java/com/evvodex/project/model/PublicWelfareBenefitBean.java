/*
 * Response bean whose content field carries one public welfare activity as a
 * PublicWelfareChildBean.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.BaseBean;

public class PublicWelfareBenefitBean extends BaseBean {
    private PublicWelfareChildBean content;

    public PublicWelfareChildBean getContent() {
        return content;
    }

    public void setContent(PublicWelfareChildBean content) {
        this.content = content;
    }
}
