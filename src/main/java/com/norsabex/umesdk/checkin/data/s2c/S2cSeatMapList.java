/*
 * Carries a seat-map reply: a list of string grids, one passenger entry, travel info, int
 * permission flags, a reason text, a verify-code flag, a session key and a long error code with
 * message. Accessors store and return the given references, so the list and its arrays stay shared
 * with the caller. Primitive fields start at 0, objects at null.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.util.List;

public class S2cSeatMapList implements S2cParamInf {

	private static final long serialVersionUID = 4299937024689529192L;

	/**
	 * Each list element is a two-dimensional string array; neither the list nor the arrays are
	 * copied on set or get.
	 */
	private List<String[][]> seatMapInfo;
	private S2cPassengerInfo passengerInfoForSDK;
	private S2cCheckinTravelInfo checkinTravelInfo;
	/**
	 * Permission flags are ints, so unset values read as 0.
	 */
	private int isAllowedChooseSeat;
	private int isAllowedAddPeer;
	private String reasonOfNotAllowedChoose;
	// 是否需要输入验证码
	private int isNeedVerifyCode;
	/**
	 * Stored as given; this class does nothing to renew or clear it.
	 */
	private String sessionKey;
	/**
	 * A long, wider than the int codes used in the other response beans; 0 when unset.
	 */
	private long errorCode;
	private String errorMsg;

	/**
	 * Returns the live list, so adding or removing elements through it changes this bean.
	 */
	public List<String[][]> getSeatMapInfo() {
		return seatMapInfo;
	}

	public void setSeatMapInfo(List<String[][]> seatMapInfo) {
		this.seatMapInfo = seatMapInfo;
	}

	public S2cPassengerInfo getPassengerInfoForSDK() {
		return passengerInfoForSDK;
	}

	public void setPassengerInfoForSDK(S2cPassengerInfo passengerInfoForSDK) {
		this.passengerInfoForSDK = passengerInfoForSDK;
	}

	public S2cCheckinTravelInfo getCheckinTravelInfo() {
		return checkinTravelInfo;
	}

	public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}

	public String getReasonOfNotAllowedChoose() {
		return reasonOfNotAllowedChoose;
	}

	public void setReasonOfNotAllowedChoose(String reasonOfNotAllowedChoose) {
		this.reasonOfNotAllowedChoose = reasonOfNotAllowedChoose;
	}

	public int getIsNeedVerifyCode() {
		return isNeedVerifyCode;
	}

	public void setIsNeedVerifyCode(int isNeedVerifyCode) {
		this.isNeedVerifyCode = isNeedVerifyCode;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public int getIsAllowedChooseSeat() {
		return isAllowedChooseSeat;
	}

	public void setIsAllowedChooseSeat(int isAllowedChooseSeat) {
		this.isAllowedChooseSeat = isAllowedChooseSeat;
	}

	public int getIsAllowedAddPeer() {
		return isAllowedAddPeer;
	}

	public void setIsAllowedAddPeer(int isAllowedAddPeer) {
		this.isAllowedAddPeer = isAllowedAddPeer;
	}

	public long getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(long errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
