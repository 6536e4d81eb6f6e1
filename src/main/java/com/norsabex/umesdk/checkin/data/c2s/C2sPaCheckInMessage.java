/*
 * One passenger's entry in a batch check-in request, grouped inside C2sPaCheckIns's array. It
 * holds ticket and coupon, frequent-flyer type and number, reserved and selected seat numbers, an
 * auth code and a session key. All are independent strings with no validation, and any field not
 * set stays null.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 需要结合C2sPaCheckIns<br>
 */
public class C2sPaCheckInMessage implements C2sParamInf {
    private static final long serialVersionUID = 4927850369843306954L;
    private String tktNo;
    private String coupon;
    private String ffpType;
    private String ffpNum;
    /**
     * Reserved and selected seats are kept as two separate values; nothing here relates or
     * compares them.
     */
    private String reservedSeatNum;
    private String selectedSeatNum;
    private String authCode;
    /**
     * This per-passenger session key is separate from the batch-level sessionId held in
     * C2sPaCheckIns, and the two are set independently.
     */
    private String sessionKey;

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

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
