/*
 * Request parameters for asking whether check-in is available, carrying an airline code and an
 * integer isCheckIn value.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 是否开通值机功能<br>
 */
public class C2sBoarding implements C2sParamInf {
    private static final long serialVersionUID = 3102314872617024069L;

    private String airlineCode;
    /**
     * An int field, so it reads 0 until set; no value meanings are defined in this class.
     */
    private int isCheckIn;

    public int getIsCheckIn() {
        return isCheckIn;
    }

    public void setIsCheckIn(int isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }
}
