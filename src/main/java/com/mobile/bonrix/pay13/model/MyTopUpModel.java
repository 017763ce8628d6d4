/*
 * Carries one top-up entry as fourteen String properties: credit type and name, payment type,
 * amounts, remark, user, recharge and transfer ids, creation date, and an invoice name and URL.
 * Each setter stores what it receives, and each getter returns it unchanged. Nothing here parses
 * the amounts or checks the invoice link.
 */
package com.mobile.bonrix.pay13.model;

public class MyTopUpModel {

    private String I;
    private String CreditTypeName;
    private String PaymentTypeId;
    /**
     * Amount and CurrentAmount are strings, so a value such as "500" needs parsing before it can
     * be summed or compared.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String UserName;
    private String RechargeId;
    private String PayTrfId;
    private String PaymentTypeName;
    private String CreatedDate;
    private String CreditType;

    /**
     * The invoice name and URL are independent fields; one may be set while the other stays null.
     */
    private String InvoiceName;
    private String InvoiceUrl;

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        InvoiceName = invoiceName;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }



    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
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

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditTypeName) {
        CreditTypeName = creditTypeName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
