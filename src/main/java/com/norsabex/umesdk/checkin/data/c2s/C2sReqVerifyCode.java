/*
 * Request parameter for a verify code request: certificate, mobile, type and flight number, all
 * write-only Strings that start null.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sReqVerifyCode implements C2sParamInf {

    private String certNo;
    private String certType;
    private String mobile;
    private String type;
    private String flightNo;

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * type is free text here, and the class does not limit it to any fixed set of values.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
