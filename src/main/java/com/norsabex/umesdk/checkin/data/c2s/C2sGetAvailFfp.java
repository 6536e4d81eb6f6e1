/*
 * Request parameter holding one airlineCode, stored as given; it declares no getter.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sGetAvailFfp implements C2sParamInf {

    private String airlineCode;

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }
}
