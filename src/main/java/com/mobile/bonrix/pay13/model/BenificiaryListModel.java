package com.mobile.bonrix.pay13.model;

/**
 * One beneficiary of a DMT1 remitter, as ValidateCustomer_DMT1 lists it.
 */
public class BenificiaryListModel {
    private String Name;
    private String BankName;
    private String AccountNo;
    private String Ifsc;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String ifsc) {
        Ifsc = ifsc;
    }
}
