/*
 * Holds one boarding-pass result as plain mutable fields: ticket number, coupon, raw code bytes, a
 * prompt and a name. Each is set and read through paired accessors with no checks, and unlike the
 * other beans here it does not implement S2cParamInf.
 */
package com.norsabex.umesdk.checkin.data.s2c;

public class BoardingPassBean {
	private String tktNum;
	private String coupon; 
	private byte[] bdpCodeBytes;
	private String prompt;
	private String realName;
	
	public String getTktNum() {
		return tktNum;
	}
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	/**
	 * Returns the stored array itself, so a caller's edits to it change this bean.
	 */
	public byte[] getBdpCodeBytes() {
		return bdpCodeBytes;
	}
	public void setBdpCodeBytes(byte[] bdpCodeBytes) {
		this.bdpCodeBytes = bdpCodeBytes;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getPrompt() {
		return prompt;
	}
	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
}
