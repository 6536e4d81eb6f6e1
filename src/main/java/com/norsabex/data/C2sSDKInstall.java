/*
 * Mutable bean implementing C2sParamInf that holds six strings describing the installing device
 * and its token, each with a plain getter and setter. The setters do no checking or trimming, so
 * fields start as null and stay null until set, and any value, empty ones included, is stored
 * exactly as given.
 */
package com.norsabex.data;

import com.norsabex.umesdk.data.C2sParamInf;

public class C2sSDKInstall implements C2sParamInf {

	private String area;
	private String deviceToken;
	
	private String imei;

	private String mobileType;

	private String osType;
	private String screen;
	
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getMobileType() {
		return mobileType;
	}
	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}
	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	public String getScreen() {
		return screen;
	}
	public void setScreen(String screen) {
		this.screen = screen;
	}
	

	
	
}
