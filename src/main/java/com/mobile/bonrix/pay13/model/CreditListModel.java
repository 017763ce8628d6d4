/*
 * Carries one credit entry as thirteen String properties, covering credit type and name, payment
 * type, amounts, remark, user, recharge and transfer ids, creation date and a debit type. No
 * property is typed, parsed or checked here. Each setter stores what it receives, and each getter
 * returns it as is.
 */
package com.mobile.bonrix.pay13.model;

public class CreditListModel {

    /**
     * The only property here with a lowercase field name; its accessors are still getI and setI.
     */
    private String i;
    private String CreditTypeName;
    private String CreditType;
    private String PaymentTypeId;
    /**
     * Amount and CurrentAmount are strings, so a value such as "150.00" must be parsed before it
     * is compared or summed; text that cannot be parsed fails only at the caller.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String UserName;
    private String RechargeId;
    private String PayTrfId;
    private String PaymentTypeName;
    /**
     * Kept as raw text, so any date format checks or ordering by date must happen in the caller.
     */
    private String CreatedDate;
    /**
     * Stored separately from CreditType; the class does not link or check the two values against
     * each other.
     */
    private String DebitType;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        // this. is needed because the parameter has the same name as the field; without it the
        // line would assign the parameter to itself and the field would stay null.
        this.i = i;
    }

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditTypeName) {
        CreditTypeName = creditTypeName;
    }

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        CurrentAmount = currentAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(String payTrfId) {
        PayTrfId = payTrfId;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getDebitType() {
        return DebitType;
    }

    public void setDebitType(String debitType) {
        DebitType = debitType;
    }
}
