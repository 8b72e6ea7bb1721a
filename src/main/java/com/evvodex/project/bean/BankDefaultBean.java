/*
 * Response wrapper carrying one BankBean in content, next to BaseBean's fields.
 */
package com.evvodex.project.bean;

/**
 * 获取默认银行卡接口
 */

public class BankDefaultBean extends BaseBean{

    private BankBean content;

    public BankBean getContent() {
        return content;
    }

    public void setContent(BankBean content) {
        this.content = content;
    }
}
