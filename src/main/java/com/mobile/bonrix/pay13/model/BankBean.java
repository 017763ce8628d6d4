/*
 * Holds a bank name and its short code as a mutable bean; both fields stay null until their
 * setters run.
 */
package com.mobile.bonrix.pay13.model;

public class BankBean {
    private String BankName;
    private String ShortCode;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String shortCode) {
        ShortCode = shortCode;
    }
}
