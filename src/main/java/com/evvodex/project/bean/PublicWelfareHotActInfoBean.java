/*
 * Wraps one response whose content holds two lists: BannerItem entries in benefitInacts and
 * PublicWelfareHotActInfo entries in list. Callers read getContent() first and then each list, and
 * any of the three can be null when nothing filled it.
 */
package com.evvodex.project.bean;

import java.util.List;

public class PublicWelfareHotActInfoBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Content is an inner class, not static, so an instance is tied to an enclosing
     * PublicWelfareHotActInfoBean.
     */
    public class Content{
        List<BannerItem> benefitInacts;
        List<PublicWelfareHotActInfo> list;

        public List<BannerItem> getBenefitInacts() {
            return benefitInacts;
        }

        public void setBenefitInacts(List<BannerItem> benefitInacts) {
            this.benefitInacts = benefitInacts;
        }

        public List<PublicWelfareHotActInfo> getList() {
            return list;
        }

        public void setList(List<PublicWelfareHotActInfo> list) {
            this.list = list;
        }
    }
}
