/*
 * Response wrapping a list of S2cCheckinTravelInfo with a resultMsg, a sessionKey and an int
 * resultCode, which reads 0 until assigned.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;
import java.util.List;

public class S2cCheckinTravels implements S2cParamInf {

	private List<S2cCheckinTravelInfo> checkinTravelInfoList;
	private int resultCode;
	private String resultMsg;
	private String sessionKey;

	/**
	 * Returns the stored list itself or null, never a copy and never an empty default.
	 */
	public List<S2cCheckinTravelInfo> getCheckinTravelInfoList() {
		return checkinTravelInfoList;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public String getSessionKey() {
		return sessionKey;
	}
}
