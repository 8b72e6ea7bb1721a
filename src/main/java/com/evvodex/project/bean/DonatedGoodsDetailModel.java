/*
 * Response wrapper that carries a single DonateBean as its content, alongside the BaseBean fields.
 */
package com.evvodex.project.bean;

public class DonatedGoodsDetailModel extends BaseBean {

    private DonateBean content;

    public DonateBean getContent() {
        return content;
    }

    public void setContent(DonateBean content) {
        this.content = content;
    }

}
