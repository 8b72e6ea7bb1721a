package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's BankCardResult: the card number and bank name read from a bank
 * card.
 */
public class BankCardResult {
    private String mBankCardNumber;
    private String mBankName;

    public String getBankCardNumber() {
        return mBankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        mBankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return mBankName;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }
}
