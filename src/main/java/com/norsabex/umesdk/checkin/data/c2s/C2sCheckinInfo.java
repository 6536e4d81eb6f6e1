/*
 * Request parameter carrying airline and airport strings. Both start null, are set independently
 * and are stored without any check.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sCheckinInfo implements C2sParamInf {

    private String airline;
    private String airport;

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }
}
