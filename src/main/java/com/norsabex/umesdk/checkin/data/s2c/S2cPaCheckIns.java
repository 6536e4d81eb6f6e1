/*
 * Aggregates one check-in response: a single S2cCheckinTravelInfo, an array of S2cPassengerInfo
 * entries, an int code with a description, an int auth-code flag and three text fields. Accessors
 * store and return references as given, so the passenger array is shared with whoever set or reads
 * it. Primitive fields start at 0 and object fields at null until set.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cPaCheckIns implements S2cParamInf {

	private static final long serialVersionUID = -6186024768874028814L;
	
	private S2cCheckinTravelInfo checkinTravelInfo;
	/**
	 * The array may be null or empty; the setter does not copy it, so later edits by the caller
	 * show up here.
	 */
	private S2cPassengerInfo[] passengerInfoForSDKs;
	private int code;
	private String desc;
	/**
	 * An int flag rather than a boolean, read as 0 when never set.
	 */
	private int isAuthCodeCorrect;
	private String attention;
	private String bandDesc;
	/**
	 * Stored as a string, not a boolean; callers interpret its text.
	 */
	private String boardingPassAvailable;
	
	public String getBandDesc() {
		return bandDesc;
	}
	public void setBandDesc(String bandDesc) {
		this.bandDesc = bandDesc;
	}
	public String getBoardingPassAvailable() {
		return boardingPassAvailable;
	}
	public void setBoardingPassAvailable(String boardingPassAvailable) {
		this.boardingPassAvailable = boardingPassAvailable;
	}
	public S2cCheckinTravelInfo getCheckinTravelInfo() {
		return checkinTravelInfo;
	}
	public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
		this.checkinTravelInfo = checkinTravelInfo;
	}
	public S2cPassengerInfo[] getPassengerInfoForSDKs() {
		return passengerInfoForSDKs;
	}
	public void setPassengerInfoForSDKs(
			S2cPassengerInfo[] passengerInfoForSDKs) {
		this.passengerInfoForSDKs = passengerInfoForSDKs;
	}
	
	public String getAttention() {
		return attention;
	}
	public void setAttention(String attention) {
		this.attention = attention;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getIsAuthCodeCorrect() {
		return isAuthCodeCorrect;
	}
	public void setIsAuthCodeCorrect(int isAuthCodeCorrect) {
		this.isAuthCodeCorrect = isAuthCodeCorrect;
	}
}
