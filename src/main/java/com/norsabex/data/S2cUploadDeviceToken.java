/*
 * Response exposing an int result, which reads 0 until the field is assigned.
 */
package com.norsabex.data;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cUploadDeviceToken implements S2cParamInf {

	private int result;

	public int getResult() {
		return result;
	}
}
