/*
 * Carries one downline payment entry as sixteen String properties, including credit and debit
 * types, client id, amounts, ids, creation date and invoice name and URL. The debit-type-name
 * accessors and the credit-type-name accessors use the same CreditTypeName field, so those two
 * names always hold one shared value. All other properties have their own field and are stored and
 * returned unchanged.
 */
package com.mobile.bonrix.pay13.model;

public class MydownLinePaymentModel {

    private String I;
    /**
     * Backs both getCreditTypeName/setCreditTypeName and getDebitTypeName/setDebitTypeName; no
     * separate debit type name field exists.
     */
    private String CreditTypeName;
    private String CreditType;
    private String PaymentTypeId;
    /**
     * Amount and CurrentAmount are kept as text, so a caller must parse a value such as "1200.00"
     * before any arithmetic.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String UserName;
    private String RechargeId;
    private String PayTrfId;
    private String PaymentTypeName;
    private String CreatedDate;
    /**
     * DebitType has its own field, unlike the debit type name, which is shared with the credit
     * type name.
     */
    private String DebitType;
    private String ClientId;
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

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditTypeName) {
        CreditTypeName = creditTypeName;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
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

    public String getDebitTypeName() {
        // Returns CreditTypeName, so this getter and getCreditTypeName always give the same value.
        return CreditTypeName;
    }

    public void setDebitTypeName(String debitTypeName) {
        // Writes CreditTypeName, so the last call to either this or setCreditTypeName wins. For
        // example, setCreditTypeName("A") followed by setDebitTypeName("B") leaves both getters
        // returning "B".
        CreditTypeName = debitTypeName;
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
