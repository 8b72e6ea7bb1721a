package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 银行卡。bankId is the card number; id is the bank's id in the system bank list.
 */
public class BankBean implements Serializable {

    private String id;
    private String bankId;
    private String bankName;
    private String bankLogo;
    private String bankBg;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankBg() {
        return bankBg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
