/*
 * Carries one recharge report row with mixed property types. Balances, amount, surcharge and
 * incentive are boxed Double, id and status are Integer, and the commission and PSurcharge values,
 * like the text fields, are String. Boxed values start as null and are returned as stored.
 * Unboxing a null one throws NullPointerException.
 */
package com.mobile.bonrix.pay13.model;

public class ModelClassRechargeReport {

    private String ServiceName;
    private String MobileNo;
    /**
     * OpeningBal, Amount and ClosingBal are stored independently; the class does not check that
     * the closing balance follows from the other two.
     */
    private Double OpeningBal;


    private Double Amount;
    private Double ClosingBal;
    /**
     * Commission is text while Surcharge is a Double, so the two must be handled differently
     * before they are combined, e.g. parsing "1.5" before adding it to a surcharge of 2.0.
     */
    private String Commission;
    private Double Surcharge;
    /**
     * A String kept separate from the Double Surcharge above; the two are not linked.
     */
    private String PSurcharge;
    private Double Incentive;
    private String RechargeType;
    private String RequestDate;
    /**
     * A boxed Integer, so an unset id is null rather than 0.
     */
    private Integer Id;
    private String TransactionId;
    private String ClientTxid;
    private String Source;
    private String Circle;
    /**
     * A boxed Integer status whose codes are not defined here; comparing it with == against
     * another Integer compares references, so equals or unboxing is needed.
     */
    private Integer Status;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double openingBal) {
        OpeningBal = openingBal;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(Double closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public Double getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(Double surcharge) {
        Surcharge = surcharge;
    }

    public String getPSurcharge() {
        return PSurcharge;
    }

    /**
     * The parameter pSurcharge and the field PSurcharge differ in case, so no this. is needed.
     */
    public void setPSurcharge(String pSurcharge) {
        PSurcharge = pSurcharge;
    }

    public Double getIncentive() {
        return Incentive;
    }

    public void setIncentive(Double incentive) {
        Incentive = incentive;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getClientTxid() {
        return ClientTxid;
    }

    public void setClientTxid(String clientTxid) {
        ClientTxid = clientTxid;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
