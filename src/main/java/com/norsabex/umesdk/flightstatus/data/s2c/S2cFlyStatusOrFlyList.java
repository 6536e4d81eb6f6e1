/*
 * Bundles a ptype string with three arrays of result records as a serializable S2cParamInf bean.
 * The arrays start empty rather than null, so callers can loop over a fresh instance without null
 * checks.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

public class S2cFlyStatusOrFlyList implements S2cParamInf, Serializable {
    private static final long serialVersionUID = 2943798296905997187L;
    /**
     * ptype starts as "1" and is returned unchanged until setPtype is called.
     */
    private String ptype = "1";
	private S2cSearchFlyByCode[] pflystatus = new S2cSearchFlyByCode[0];
	private S2cSearchFlyByCode[] s2cFlightStatusReturnForSDKList = new S2cSearchFlyByCode[0];
	private S2cFlyCode[] pflycode = new S2cFlyCode[0];
	
	
	public S2cSearchFlyByCode[] getPflystatus() {
		return pflystatus;
	}
	/**
	 * Each setter keeps the caller's array reference, so later writes to that array show through
	 * here, and passing null makes the matching getter return null.
	 */
	public void setPflystatus(S2cSearchFlyByCode[] pflystatus) {
		this.pflystatus = pflystatus;
	}
	public String getPtype() {
		return ptype;
	}
	public S2cFlyCode[] getPflycode() {
		return pflycode;
	}
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	public void setPflycode(S2cFlyCode[] pflycode) {
		this.pflycode = pflycode;
	}
    public S2cSearchFlyByCode[] getS2cFlightStatusReturnForSDKList() {
        return s2cFlightStatusReturnForSDKList;
    }
    public void setS2cFlightStatusReturnForSDKList(S2cSearchFlyByCode[] s2cFlightStatusReturnForSDKList) {
        this.s2cFlightStatusReturnForSDKList = s2cFlightStatusReturnForSDKList;
    }
	
}
