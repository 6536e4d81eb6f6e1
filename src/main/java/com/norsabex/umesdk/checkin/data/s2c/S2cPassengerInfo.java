/*
 * Describes one passenger ticket segment as twenty independent strings: ticket and coupon, status,
 * contact and loyalty numbers, name and certificate, class, flight number, date and route, three
 * separate seat numbers, and a result code with message. Every setter assigns directly, so no
 * value is trimmed, validated or derived from another. This type is used both as array elements in
 * S2cPaCheckIns and as a single entry in S2cSeatMapList.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cPassengerInfo implements S2cParamInf {
	private static final long serialVersionUID = 1672443533470671289L;
	/**
	 * Same field names as in BoardingPassBean; nothing here links the two types, so matching a
	 * passenger to a pass is left to callers.
	 */
	private String tktNum;
	private String coupon;
	private String tktStatus;
	private String mobile;
	private String ffpType;
	private String ffpNo;
	private String clazzDescribe;
	private String passengerName;
	private String certType;
	private String certId;
	private String clazz;
	private String flightNum;
	/**
	 * A plain string; no date format is enforced here.
	 */
	private String flightDate;
	private String deptCode;
	private String destCode;
	/**
	 * Three seat fields are stored separately; setting one never updates the others, so callers
	 * must keep them in step.
	 */
	private String reservedSeatNum;
	private String selectedSeatNum;
	private String paSeatNum;
	/**
	 * A string here, unlike the int codes of S2cPaCheckIns and S2cFFPAirlineVericode and the long
	 * errorCode of S2cSeatMapList; compare as text.
	 */
	private String resultCode;
	private String resultMsg;
	public String getTktNum() {
		return tktNum;
	}
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getTktStatus() {
		return tktStatus;
	}
	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFfpType() {
		return ffpType;
	}
	public void setFfpType(String ffpType) {
		this.ffpType = ffpType;
	}
	public String getFfpNo() {
		return ffpNo;
	}
	public void setFfpNo(String ffpNo) {
		this.ffpNo = ffpNo;
	}
	
	public String getClazzDescribe() {
		return clazzDescribe;
	}
	public void setClazzDescribe(String clazzDescribe) {
		this.clazzDescribe = clazzDescribe;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public String getCertType() {
		return certType;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public String getCertId() {
		return certId;
	}
	public void setCertId(String certId) {
		this.certId = certId;
	}
	public String getClazz() {
		return clazz;
	}
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
	public String getFlightNum() {
		return flightNum;
	}
	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	public String getDestCode() {
		return destCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	public String getReservedSeatNum() {
		return reservedSeatNum;
	}
	public void setReservedSeatNum(String reservedSeatNum) {
		this.reservedSeatNum = reservedSeatNum;
	}
	public String getSelectedSeatNum() {
		return selectedSeatNum;
	}
	public void setSelectedSeatNum(String selectedSeatNum) {
		this.selectedSeatNum = selectedSeatNum;
	}
	public String getPaSeatNum() {
		return paSeatNum;
	}
	public void setPaSeatNum(String paSeatNum) {
		this.paSeatNum = paSeatNum;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

}
