/*
 * Holds two strings, each with a getter and a setter and no checks. Both start as null.
 */
package com.mobile.bonrix.pay13.model;

public class DthPayBean {
    private String dpid;
    private String dpname;

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }
}
