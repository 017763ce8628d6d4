/*
 * Carries one commission entry as five text properties: commission type, recharge type, service
 * name, commission and surcharge. Every value is a String, so callers must parse any numeric ones
 * before doing arithmetic.
 */
package com.mobile.bonrix.pay13.model;

public class CommissionModel {


    private String CommissionType;
    private String RechargeType;
    private String ServiceName;
    /**
     * Stored as text, so a value such as "2.5" must be converted to a number before any
     * calculation; null is returned unchanged if it was never set.
     */
    private String Commission;
    private String SurCharge;

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getCommissionType() {
        return CommissionType;
    }

    public void setCommissionType(String commissionType) {
        CommissionType = commissionType;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }


    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getSurCharge() {
        return SurCharge;
    }

    public void setSurCharge(String surCharge) {
        SurCharge = surCharge;
    }
}
