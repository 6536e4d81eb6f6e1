/*
 * Read-only boarding card response holding error details, a pass code, a guide URL, and the
 * passenger, flight, seat and boarding details. The class declares no setters, so its private
 * fields can be filled only through deserialization or reflection.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;
import java.math.BigInteger;

public class S2cBoardingCard implements S2cParamInf {

	/**
	 * errCode is a primitive long, so an absent value reads as 0 rather than null. Every other
	 * field is a reference and reads as null.
	 */
	private long errCode;
	private String errMsg;
	/**
	 * bdPassCode is a BigInteger, so it can hold integers longer than the 19 digits a long allows,
	 * without overflow.
	 */
	private BigInteger bdPassCode;
	private String guideUrl;
	private String passengerName;
	private String coupon;
	private String tktNo;
	private String prompt;
	private String flightNo;
	private String flightDate;
	private String airlineChnName;
	private String deptCityName;
	private String deptTerminal;
	private String destCityName;
	private String destTerminal;
	private String cabin;
	private String seatNo;
	private String bdTime;
	private String bdGate;
	private String ffp;

	public long getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Returns the stored BigInteger itself. BigInteger is immutable, so callers cannot change it.
	 */
	public BigInteger getBdPassCode() {
		return bdPassCode;
	}

	public String getGuideUrl() {
		return guideUrl;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getCoupon() {
		return coupon;
	}

	public String getTktNo() {
		return tktNo;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getFlightDate() {
		return flightDate;
	}

	public String getAirlineChnName() {
		return airlineChnName;
	}

	public String getDeptCityName() {
		return deptCityName;
	}

	public String getDeptTerminal() {
		return deptTerminal;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public String getDestTerminal() {
		return destTerminal;
	}

	public String getCabin() {
		return cabin;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public String getBdTime() {
		return bdTime;
	}

	public String getBdGate() {
		return bdGate;
	}

	public String getFfp() {
		return ffp;
	}
}
