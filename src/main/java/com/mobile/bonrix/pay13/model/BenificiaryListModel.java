/*
 * Holds a beneficiary's identifiers and bank details as plain strings with get and set methods.
 * Nothing is checked or derived, and unset fields stay null.
 */
package com.mobile.bonrix.pay13.model;

/**
 * One beneficiary of a customer, as ValidateCustomer_DMT1 or BeneficiaryList_DMT2 lists it.
 */
public class BenificiaryListModel {
    private String RecipientId;
    private String Name;
    private String Mobile;
    private String BankName;
    /**
     * Kept as a String, so leading zeros in an account number are kept and no length or digit rule
     * is applied.
     */
    private String AccountNo;
    private String Ifsc;

    public String getRecipientId() {
        return RecipientId;
    }

    public void setRecipientId(String recipientId) {
        RecipientId = recipientId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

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
