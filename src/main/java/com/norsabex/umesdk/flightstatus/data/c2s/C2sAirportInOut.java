/*
 * Request parameter for one airport's flight list, fetched page by page and narrowed by a time
 * range string. Every setter stores its input unchecked.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 机场进出港航班c2s
 * 
 */
public class C2sAirportInOut implements C2sParamInf {

	/**
	 * 默认串行化id
	 */
	private static final long serialVersionUID = 1L;

	private String airPort; // 机场三字码

	/**
	 * type and page are ints that read 0 until their setters run, and this class defines no named
	 * values for type.
	 */
	private int type; // 出港与进港的标识

	private int page; // 页码

	private String timeFilter; // 时间段

	public void setAirPort(String airPort) {
		this.airPort = airPort;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTimeFilter(String timeFilter) {
		this.timeFilter = timeFilter;
	}

}
