/*
 * Request parameter that pairs a traveller's certificate, mobile and flight number with a verify
 * code. All fields are write-only Strings.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sTravellerInfo implements C2sParamInf {

    private String certType;
    private String certNo;
    private String mobile;
    private String verifyCode;
    private String flightNo;

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * verifyCode is a String, so leading zeros, as in "0123", survive unchanged.
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
}
