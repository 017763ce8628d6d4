package com.mobile.bonrix.pay13.model;

public class PaymentRequestListModel {

    private String I;
    private String Id;
    /**
     * The only field here with a lowercase name, which is why its setter needs this. to tell it
     * apart from the same-named parameter.
     */
    private String parentBankDetails;
    private String ChildBankName;
    private String ChildAccountNo;
    private String TransferId;
    private String PaymentType;
    /**
     * Kept as text, so a value such as "2500" must be parsed before it is summed or compared.
     */
    private String Amount;
    private String Remark;
    private String CreatedDate;
    /**
     * The status is free text; this class defines no allowed values, so callers must match the
     * exact strings they expect.
     */
    private String PaymetStatus;

    public String getPaymetStatus() {
        return PaymetStatus;
    }

    public void setPaymetStatus(String paymetStatus) {
        PaymetStatus = paymetStatus;
    }

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }



    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParentBankDetails() {
        return parentBankDetails;
    }

    public void setParentBankDetails(String parentBankDetails) {
        // Without this. the parameter would be assigned to itself and the field would stay null.
        this.parentBankDetails = parentBankDetails;
    }

    public String getChildBankName() {
        return ChildBankName;
    }

    public void setChildBankName(String childBankName) {
        ChildBankName = childBankName;
    }

    public String getChildAccountNo() {
        return ChildAccountNo;
    }

    public void setChildAccountNo(String childAccountNo) {
        ChildAccountNo = childAccountNo;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
