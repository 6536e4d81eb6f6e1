/*
 * Holds the request fields for adding a followed flight: flight date, flight number, departure and
 * destination airport codes, and the user. Every field starts null and is filled only through its
 * setter. It implements C2sParamInf and fixes serialVersionUID, so its serialized form stays
 * stable while the fields stay the same.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 添加关注c2s
 * 
 */
public class C2sAddAttention implements C2sParamInf {

	/**
	 * 默认串行化id
	 */
	private static final long serialVersionUID = 5674841043093272819L;

	private String rflightdate = null; // 航班日期

	private String rflightno = null; // 航班号

	private String rfromcity = null; // 出发机场三字码
	
	private String rtocity = null; // 目的地机场三字码
	
	private String userId = null; //用户

	
	public String getRflightdate() {
		return rflightdate;
	}


	/**
	 * Setters store values exactly as given, null included, without any checks on format.
	 */
	public void setRflightdate(String rflightdate) {
		this.rflightdate = rflightdate;
	}


	public String getRflightno() {
		return rflightno;
	}


	public void setRflightno(String rflightno) {
		this.rflightno = rflightno;
	}


	public String getRfromcity() {
		return rfromcity;
	}


	public void setRfromcity(String rfromcity) {
		this.rfromcity = rfromcity;
	}


	public String getRtocity() {
		return rtocity;
	}


	public void setRtocity(String rtocity) {
		this.rtocity = rtocity;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}




}
