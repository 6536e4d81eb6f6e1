/*
 * Request parameter with one field, rmob, which is settable but never read here.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sVericode implements C2sParamInf {

    private String rmob;

    public void setRmob(String rmob) {
        this.rmob = rmob;
    }
}
