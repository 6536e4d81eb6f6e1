/*
 * Request parameter holding a userId; it declares no getter.
 */
package com.norsabex.data;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sBind implements C2sParamInf {

	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
