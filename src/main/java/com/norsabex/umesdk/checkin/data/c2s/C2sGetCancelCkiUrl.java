/*
 * Request parameters for fetching the H5 cancel-check-in URL, identifying the trip by ticket and
 * coupon plus flight number, flight date, and departure and destination codes. All six are plain
 * strings that stay null until set.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 描述:得到h5取消值机的url地址.<br>
 */
public class C2sGetCancelCkiUrl implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private String tktNo;
    private String coupon;
    /**
     * Spelled fltNo, with getFltNo, while C2sPwCheckIns uses fltno and getFltno, so code copying
     * between the two must use each class's own accessors.
     */
    private String fltNo;
    private String flightDate;
    private String deptCode;
    private String destCode;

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

    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

}
