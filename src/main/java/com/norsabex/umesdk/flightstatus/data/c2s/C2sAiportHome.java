/*
 * Request parameter with one airport code, written through setAirPort. The fixed serialVersionUID
 * keeps its serialized form stable.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 机场首页c2s
 * 
 */
public class C2sAiportHome implements C2sParamInf {

	/**
	 * 默认串行化id
	 */
	private static final long serialVersionUID = 1L;

	private String airPort; // 机场三字码

	public void setAirPort(String airPort) {
		this.airPort = airPort;
	}

}
