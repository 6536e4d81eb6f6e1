/*
 * Holds the fields of an exact flight search: flight number, date, and departure and destination
 * airport codes. Each field is set and read through its accessor pair; unset fields stay null. It
 * implements C2sParamInf with a fixed serialVersionUID.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 精确航班查询c2s
 * 
 */
public class C2sSearchFlyByCode implements C2sParamInf {

	/**
	 * 默认串行化id
	 */
	private static final long serialVersionUID = -365203787366796737L;

	private String rflycode; // 航班号

	private String rdate; // 日期

	private String rstartcity; // 出发机场三字码

	private String rendcity; // 目的地机场 三字码

	public String getRflycode() {
		return rflycode;
	}

	/**
	 * Setters keep values exactly as given, with no format checks.
	 */
	public void setRflycode(String rflycode) {
		this.rflycode = rflycode;
	}

	public String getRdate() {
		return rdate;
	}

	public void setRdate(String rdate) {
		this.rdate = rdate;
	}

	public String getRstartcity() {
		return rstartcity;
	}

	public void setRstartcity(String rstartcity) {
		this.rstartcity = rstartcity;
	}

	public String getRendcity() {
		return rendcity;
	}

	public void setRendcity(String rendcity) {
		this.rendcity = rendcity;
	}

}
