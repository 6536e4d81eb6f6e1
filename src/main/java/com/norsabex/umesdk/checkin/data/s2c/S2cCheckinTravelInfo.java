/*
 * Read-only travel entry of the kind listed by S2cCheckinTravels. It has thirteen String fields
 * with getters and no setters, each null until assigned.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cCheckinTravelInfo implements S2cParamInf {

	/**
	 * Several field names, such as tktNo, coupon and deptAirportCode, match C2sFlightBean setters
	 * one for one.
	 */
	private String passengerName;
	private String tktNo;
	private String flightDate;
	private String flightNo;
	private String coupon;
	private String deptAirportCode;
	private String destAirportCode;
	private String tktStatus;
	private String deptCityName;
	private String destCityName;
	/**
	 * ptdTime and ptaTime are raw strings; nothing here parses them or applies a time zone.
	 */
	private String ptdTime;
	private String ptaTime;
	private String airline;

	public String getPassengerName() {
		return passengerName;
	}

	public String getTktNo() {
		return tktNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public String getTktStatus() {
		return tktStatus;
	}

	public String getDeptCityName() {
		return deptCityName;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public String getPtdTime() {
		return ptdTime;
	}

	public String getPtaTime() {
		return ptaTime;
	}

	public String getAirline() {
		return airline;
	}
}
