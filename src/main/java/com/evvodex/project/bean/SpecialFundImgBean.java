/*
 * Carries a single picture address for the special-fund page in content.
 */
package com.evvodex.project.bean;

/**
 * 专项基金页的图片地址
 */
public class SpecialFundImgBean extends BaseBean {

    private String content;

    public String getContent() {
        return content;
    }
}
