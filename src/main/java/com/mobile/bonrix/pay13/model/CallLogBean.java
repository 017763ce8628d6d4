/*
 * Holds one call-log entry as four strings: name, phone number, date and call type. Each is stored
 * and returned unchanged.
 */
package com.mobile.bonrix.pay13.model;

public class CallLogBean {
    private String name;
    private String phoneNo;
    /**
     * The date is not parsed, so any ordering by time must parse it first.
     */
    private String date;
    private String calltype;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCalltype() {
        return calltype;
    }

    public void setCalltype(String calltype) {
        this.calltype = calltype;
    }
}
