/*
 * Read-only response with an error code, an error message and pwPageUrl. errCode defaults to 0 and
 * the strings to null.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cCancelCkiUrl implements S2cParamInf {

	private long errCode;
	private String errMsg;
	private String pwPageUrl;

	public long getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getPwPageUrl() {
		return pwPageUrl;
	}
}
