/*
 * Response carrying an int result, which reads 0 until the field is assigned.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class AccountResponse implements S2cParamInf {

	private int result;

	public int getResult() {
		return result;
	}
}
