/*
 * Holds one plan entry with a description, amount, talktime and validity, all kept as unchecked
 * strings.
 */
package com.mobile.bonrix.pay13.model;

public class ModelPlanSub {
    private String description;
    /**
     * A String, so comparing or adding plan amounts means parsing it first.
     */
    private String amount;
    private String talktime;
    private String validity;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
