/*
 * Holds one money-transfer record: the recipient, date, account and code, amount, and the ids and
 * status given for it. Every field is a String read and written through its own get and set
 * methods, with no parsing or checks. Values stay exactly as set, and unset ones are null.
 */
package com.mobile.bonrix.pay13.model;

public class BenoficiaryTransactionModel {
    private String RecipientId;
    private String Recipient_name;
    private String CreatedDate;
    private String Accountno;
    private String Ifsc;
    /**
     * This is text, not a number. Totals need parsing first, and sorting by this string compares
     * characters, so "100" comes before "20".
     */
    private String Amount;
    private String ServiceName;
    private String RechargeId;
    private String TransactionId;
    /**
     * Free text; no fixed set of values is checked here.
     */
    private String TransactionStatus;

    public String getRecipientId() {
        return RecipientId;
    }

    public void setRecipientId(String recipientId) {
        RecipientId = recipientId;
    }

    public String getRecipient_name() {
        return Recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        Recipient_name = recipient_name;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getAccountno() {
        return Accountno;
    }

    public void setAccountno(String accountno) {
        Accountno = accountno;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String ifsc) {
        Ifsc = ifsc;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }
}
