/*
 * Request parameter holding an appid; it declares only a setter.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sCkiInit implements C2sParamInf {

    private String appid;

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
