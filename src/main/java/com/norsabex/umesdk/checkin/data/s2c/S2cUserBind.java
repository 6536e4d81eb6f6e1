/*
 * Read-only bind result holding errCode and sessionId plus two separate booleans, bindingSuccess
 * and bound, which are both false until assigned.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cUserBind implements S2cParamInf {

	private long errCode;
	private String sessionId;
	private boolean bindingSuccess;
	private boolean bound;

	public long getErrCode() {
		return errCode;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isBindingSuccess() {
		return bindingSuccess;
	}

	public boolean isBound() {
		return bound;
	}
}
