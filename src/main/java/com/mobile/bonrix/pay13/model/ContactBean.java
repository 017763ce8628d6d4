/*
 * Pairs a name with a phone number. Both are stored and returned as given, and each stays null
 * until set.
 */
package com.mobile.bonrix.pay13.model;

public class ContactBean {
    private String name;
    private String phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
