/*
 * Holds a response whose content is itself a list of BankBean, with no intermediate wrapper
 * object.
 */
package com.evvodex.project.bean;

import java.util.List;

public class SystemBankBean extends BaseBean {
    private List<BankBean> content;

    public List<BankBean> getContent() {
        return content;
    }

    public void setContent(List<BankBean> content) {
        this.content = content;
    }
}
