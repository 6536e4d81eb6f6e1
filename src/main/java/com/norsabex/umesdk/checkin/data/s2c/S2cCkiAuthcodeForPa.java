/*
 * Auth code response with a long result code, an int need flag, a message, image bytes and a
 * sessionId, all read-only.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cCkiAuthcodeForPa implements S2cParamInf {

	private long resultCode;
	private int isNeedAuthCode;
	private String authCodeMsg;
	private byte[] authCodeImg;
	private String sessionId;

	public long getResultCode() {
		return resultCode;
	}

	public int getIsNeedAuthCode() {
		return isNeedAuthCode;
	}

	public String getAuthCodeMsg() {
		return authCodeMsg;
	}

	/**
	 * Returns the internal array itself, so changes a caller makes to it show in this object.
	 */
	public byte[] getAuthCodeImg() {
		return authCodeImg;
	}

	public String getSessionId() {
		return sessionId;
	}
}
