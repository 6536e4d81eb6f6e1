/*
 * Carries a name and an airline code as two strings; setters store values unchecked and both stay
 * null until set.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class FfpInfo implements S2cParamInf {
	/**
	 * Fixed stream version for Java serialization; changing it makes earlier serialized forms
	 * unreadable.
	 */
	private static final long serialVersionUID = -5190760333333424023L;
	
	private String ffpName;
	private String airlineCode;
	public String getFfpName() {
		return ffpName;
	}
	public void setFfpName(String ffpName) {
		this.ffpName = ffpName;
	}
	public String getAirlineCode() {
		return airlineCode;
	}
	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}
}
