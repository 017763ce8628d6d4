/*
 * Holds a bank name and short code pair like BankBean, but its property names carry the insta
 * suffix, so the two types expose differently named accessors.
 */
package com.mobile.bonrix.pay13.model;

public class BankIfscBean {

    private String BankNameinsta;
    private String ShortCodeinsta;

    public String getBankNameinsta() {
        return BankNameinsta;
    }

    public void setBankNameinsta(String bankNameinsta) {
        BankNameinsta = bankNameinsta;
    }

    public String getShortCodeinsta() {
        return ShortCodeinsta;
    }

    public void setShortCodeinsta(String shortCodeinsta) {
        ShortCodeinsta = shortCodeinsta;
    }
}
