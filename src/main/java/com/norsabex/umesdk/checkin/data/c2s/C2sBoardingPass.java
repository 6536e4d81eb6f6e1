/*
 * Request parameters for looking up a user's boarding pass, keyed by ticket number and coupon.
 */
package com.norsabex.umesdk.checkin.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 查询用户的登机牌信息<br>
 */
public class C2sBoardingPass implements C2sParamInf {

    private static final long serialVersionUID = -7918575315069587294L;

    /**
     * Both keys are stored exactly as given and stay null until set.
     */
    private String tktNo;
    private String coupon;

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
}
