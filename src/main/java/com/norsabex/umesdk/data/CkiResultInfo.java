/*
 * Data holder for a check-in result with ticket, contact, flight, seat, coupon, airport and
 * ticket-status strings plus an int check-in status. Each value has a getter/setter pair that
 * stores and returns it unchanged, with no validation or conversion.
 */
package com.norsabex.umesdk.data;

/**
 * Check-in result handed to NorsabexCallback.onCkiResult. Every field stays null until set, except
 * ckiStatus.
 */
public class CkiResultInfo implements S2cParamInf {

	/**
	 * Java serialization compares this constant if the class is serializable; changing it makes
	 * earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 客票号
	 */
	private String tktNo;

	/**
	 * 手机号
	 */
	private String phoneNo;

	/**
	 * 航司
	 */
	private String airlineCorp;

	/**
	 * 航班号
	 */
	private String flightNo;

	/**
	 * 航班日期
	 */
	private String flightDate;

	/**
	 * 值机状态
	 */
	private int ckiStatus;

	/**
	 * 座位号
	 */
	private String seatNum;

	/**
	 * Free-form string with no format checked here.
	 */
	private String coupon;

	/**
	 * 起飞机场 CODE
	 */
	private String deptAirportCode;

	/**
	 * 到达机场 CODE
	 */
	private String destAirportCode;

	/**
	 * 客票状态
	 */
	private String tktStatus;

	public String getTktNo() {
		return tktNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getAirlineCorp() {
		return airlineCorp;
	}

	public void setAirlineCorp(String airlineCorp) {
		this.airlineCorp = airlineCorp;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	/**
	 * Kept as a string; no date format is parsed or enforced.
	 */
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public int getCkiStatus() {
		return ckiStatus;
	}

	/**
	 * ckiStatus is an int that starts at 0, so an unset status cannot be told apart from an
	 * explicit 0.
	 */
	public void setCkiStatus(int ckiStatus) {
		this.ckiStatus = ckiStatus;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	public String getTktStatus() {
		return tktStatus;
	}

	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}
}
