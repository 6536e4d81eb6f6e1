/*
 * Request parameter describing one ticket segment together with its session data. All ten fields
 * are Strings that start null, and setters store their input unchecked. Only flightDate, flightNo
 * and passengerName can be read back through getters.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding a field
 * changes it.
 */
public class C2sFlightBean implements C2sParamInf {

    private String tktNo;
    private String flightDate;
    private String flightNo;
    private String coupon;
    private String deptAirportCode;
    private String destAirportCode;
    private String passengerName;
    private String tktStatus;
    /**
     * sessionKey and sessionId are independent, so setting one leaves the other as it was.
     */
    private String sessionKey;
    private String sessionId;

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    /**
     * Each getter returns the stored reference, which is null until the matching setter has run.
     */
    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setTktStatus(String tktStatus) {
        this.tktStatus = tktStatus;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
