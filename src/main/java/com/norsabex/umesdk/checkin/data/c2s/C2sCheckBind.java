/*
 * Request parameter with a single userIdentifier. It is write-only, since it declares no getter.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sCheckBind implements C2sParamInf {

    private String userIdentifier;

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
