/*
 * Request parameter for flights between two airports on one date, one page at a time. The setters
 * store their values unchecked.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 起降地航班查询c2s
 * 
 */
public class C2sSearchFlyByArea implements C2sParamInf {

	/**
	 * 默认串行化id
	 */
	private static final long serialVersionUID = 1L;

	private String rstartcity; // 出发机场三字码

	private String rendcity; // 目的地机场三字码

	/**
	 * rdate stays an unparsed string, in whatever format the caller passes.
	 */
	private String rdate; // 日期

	/**
	 * page reads 0 until setPage runs.
	 */
	private int page; // 页码

	public void setRstartcity(String rstartcity) {
		this.rstartcity = rstartcity;
	}

	public void setRendcity(String rendcity) {
		this.rendcity = rendcity;
	}

	public void setRdate(String rdate) {
		this.rdate = rdate;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
