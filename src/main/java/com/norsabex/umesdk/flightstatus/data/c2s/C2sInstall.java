/*
 * Holds eight string fields that are sent with the install request, each set and read through its
 * own getter and setter. No field has a default value, so any field left unset stays null when the
 * object is sent. It implements C2sParamInf with a fixed serialVersionUID, so its serialized form
 * stays stable while the fields stay the same.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

/**
 * 程序安装c2s
 * 
 */
public class C2sInstall implements C2sParamInf {

	/**
	 * 默认串行化id
	 */
	private static final long serialVersionUID = 4965176212107942937L;

	private String rarea;

	private String rscreen;

	private String rmobtype;

	private String rdevicetoken;

	private String rimei; // IMEI

	private String rcid;

	private String ostype;

	private String rcuuid;

	/**
	 * The accessors are listed in a different order from the fields; each pair reads or writes one
	 * field and checks nothing.
	 */
	public String getRimei() {
		return rimei;
	}

	public void setRimei(String rimei) {
		this.rimei = rimei;
	}

	public String getRarea() {
		return rarea;
	}

	public void setRarea(String rarea) {
		this.rarea = rarea;
	}

	public String getRscreen() {
		return rscreen;
	}

	public void setRscreen(String rscreen) {
		this.rscreen = rscreen;
	}

	public String getRmobtype() {
		return rmobtype;
	}

	public void setRmobtype(String rmobtype) {
		this.rmobtype = rmobtype;
	}

	public String getRdevicetoken() {
		return rdevicetoken;
	}

	public void setRdevicetoken(String rdevicetoken) {
		this.rdevicetoken = rdevicetoken;
	}

	public String getOstype() {
		return ostype;
	}

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public String getRcuuid() {
		return rcuuid;
	}

	public void setRcuuid(String rcuuid) {
		this.rcuuid = rcuuid;
	}

	public String getRcid() {
		return rcid;
	}

	public void setRcid(String rcid) {
		this.rcid = rcid;
	}



}
