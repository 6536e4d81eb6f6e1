/*
 * Check-in request parameters naming a flight by number, date, and departure and destination
 * codes, together with ticket, coupon and randCode. Every field is a plain string that stays null
 * until set, and nothing checks it.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sPwCheckIns implements C2sParamInf {
    private static final long serialVersionUID = 7588866468635404021L;
    /**
     * Lowercase fltno with getFltno, unlike fltNo in C2sGetCancelCkiUrl, so each class's own
     * accessor names must be used.
     */
    private String fltno;
    private String flightDate;
    private String deptCode;
    private String destCode;
    private String tktNo;
    private String coupon;
    /**
     * randCode is kept exactly as passed in; this class never generates or checks it.
     */
    private String randCode;

    public String getFltno() {
        return fltno;
    }

    public void setFltno(String fltno) {
        this.fltno = fltno;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getRandCode() {
        return randCode;
    }

    public void setRandCode(String randCode) {
        this.randCode = randCode;
    }
}
