/*
 * Response holding a sessionId; it declares no setter.
 */
package com.norsabex.data;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cBind implements S2cParamInf {

	private String sessionId;

	public String getSessionId() {
		return sessionId;
	}
}
