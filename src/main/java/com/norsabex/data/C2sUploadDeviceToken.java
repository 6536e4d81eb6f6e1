/*
 * Request parameter carrying one device token; it declares only a setter.
 */
package com.norsabex.data;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sUploadDeviceToken implements C2sParamInf {

	private String deviceToken;

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
