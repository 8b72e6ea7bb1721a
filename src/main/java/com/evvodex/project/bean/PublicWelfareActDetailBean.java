/*
 * Response wrapper holding one PublicWelfareActInfo as content, next to the fields from BaseBean.
 */
package com.evvodex.project.bean;

public class PublicWelfareActDetailBean extends BaseBean {

    private PublicWelfareActInfo content;

    public PublicWelfareActInfo getContent() {
        return content;
    }

    public void setContent(PublicWelfareActInfo content) {
        this.content = content;
    }

}
