/*
 * Bundles a numeric result, the bytes of a verification-code image and a uuid string. The arrays
 * and strings are stored and returned as given.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cFFPAirlineVericode implements S2cParamInf {
	private static final long serialVersionUID = -2700373345916267916L;
	/**
	 * A primitive int, so an unset result reads as 0 rather than null.
	 */
	private int resultCode;
	private byte[] vericodeImg;
	private String uuid;
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	/**
	 * Returns the array reference itself, not a copy.
	 */
	public byte[] getVericodeImg() {
		return vericodeImg;
	}
	public void setVericodeImg(byte[] vericodeImg) {
		this.vericodeImg = vericodeImg;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
