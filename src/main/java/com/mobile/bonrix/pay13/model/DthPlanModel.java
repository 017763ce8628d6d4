/*
 * Carries one DTH scheme entry as six String properties: id, service id and name, scheme type,
 * scheme amount and remark. Values pass through the setters and getters unchanged, and nothing
 * here parses or checks them.
 */
package com.mobile.bonrix.pay13.model;

public class DthPlanModel {

    private String Id;
    private String DthServiceId;
    private String DthServiceName;
    private String SchemeType;
    /**
     * Text rather than a number, so a value such as "299" must be parsed before any totals or
     * sorting by price.
     */
    private String SchemeAmount;
    private String Remark;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDthServiceId() {
        return DthServiceId;
    }

    public void setDthServiceId(String dthServiceId) {
        DthServiceId = dthServiceId;
    }

    public String getDthServiceName() {
        return DthServiceName;
    }

    public void setDthServiceName(String dthServiceName) {
        DthServiceName = dthServiceName;
    }

    public String getSchemeType() {
        return SchemeType;
    }

    public void setSchemeType(String schemeType) {
        SchemeType = schemeType;
    }

    public String getSchemeAmount() {
        return SchemeAmount;
    }

    public void setSchemeAmount(String schemeAmount) {
        SchemeAmount = schemeAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
