/*
 * Holds one plan listing as three strings, which the accessors name as sname, samount and soffer.
 * Each setter uses this. because its parameter shadows the lowercase field, and the amount stays
 * text that needs parsing before any arithmetic.
 */
package com.mobile.bonrix.pay13.model;

public class PlanListBean {

    private String sname;
    private String samount;
    private String soffer;


    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getSoffer() {
        return soffer;
    }

    public void setSoffer(String soffer) {
        this.soffer = soffer;
    }
}
