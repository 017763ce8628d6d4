/*
 * Holds one transaction row as twenty-one String fields covering service, number, amount,
 * balances, charges, dates and status text. Values are stored exactly as set, with no parsing and
 * no rule linking one field to another.
 */
package com.mobile.bonrix.pay13.model;

public class TranscationModel {
    private String I;
    private String RechargeId;
    private String ServiceName;
    private String MobileNo;
    /**
     * Amount, OpeningBal and ClosingBal are all text and nothing ties them together. A record with
     * opening "500", amount "100" and closing "450" is stored as is, so any balance check must
     * parse and compare the values itself.
     */
    private String Amount;
    /**
     * Status and sStatus are separate fields; setting one leaves the other unchanged.
     */
    private String Status;
    private String IPAddress;
    private String OperatorId;
    /**
     * Charge and commission values are text like the balances. Adding a surcharge to an amount
     * needs both parsed, because joining "10" and "2" as strings gives "102".
     */
    private String Surcharge;
    private String PersonalSurcharge;
    private String Incentive;
    /**
     * Kept as the string received, so sorting by date needs parsing unless the format happens to
     * sort as text.
     */
    private String CreatedDate;
    /**
     * Circle, Source and Reason are free text; no fixed set of values is checked here.
     */
    private String Circle;
    private String Source;
    private String Reason;
    private String RechargeType;
    private String GateWayName;
    private String OpeningBal;
    private String ClosingBal;
    private String Commission;
    private String sStatus;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setIPAddress(String iPAddress) {
        IPAddress = iPAddress;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    public void setPersonalSurcharge(String personalSurcharge) {
        PersonalSurcharge = personalSurcharge;
    }

    public void setIncentive(String incentive) {
        Incentive = incentive;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public void setGateWayName(String gateWayName) {
        GateWayName = gateWayName;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String closingBal) {
        ClosingBal = closingBal;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
