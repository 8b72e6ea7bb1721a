/*
 * Response wrapper whose content holds two DonateApplyBean lists, one for claimants and one for
 * donors as the field comments state. Content is a non-static inner class, so creating one in code
 * needs an enclosing DonateSuccessModel instance.
 */
package com.evvodex.project.bean;

import java.util.List;

public class DonateSuccessModel extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public class Content {
        //申领者
        private List<DonateApplyBean> actRecipientList;
        //捐赠者
        private List<DonateApplyBean> donRecipientList;

        public List<DonateApplyBean> getActRecipientList() {
            return actRecipientList;
        }

        public void setActRecipientList(List<DonateApplyBean> actRecipientList) {
            this.actRecipientList = actRecipientList;
        }

        public List<DonateApplyBean> getDonRecipientList() {
            return donRecipientList;
        }

        public void setDonRecipientList(List<DonateApplyBean> donRecipientList) {
            this.donRecipientList = donRecipientList;
        }
    }

}
