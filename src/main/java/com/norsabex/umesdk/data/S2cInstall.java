/*
 * Serializable holder for install response values: password, client id, timestamp, user name,
 * device uuid and ejabberdIp, each with plain accessors.
 */
package com.norsabex.umesdk.data;

import java.io.Serializable;

public class S2cInstall implements S2cParamInf, Serializable {
	/**
	 * Fixed version id keeps the serialized form compatible while this value stays unchanged.
	 */
	private static final long serialVersionUID = -7410492036318181548L;

	/**
	 * 用户当前的密码
	 */
	private String ppassword = "";

	/**
	 * 用户当前的ID
	 */
	private long pclientid;

	/**
	 * 时间戳
	 */
	private long patimestamp;

	/**
	 * 用户当前的用户名
	 */
	private String pofusername = "";

	/**
	 * 设备ID
	 */
	private String pcuuid = "";
	
	/**
	 * Unlike the other strings, ejabberdIp has no initializer, so it is null rather than "" until
	 * set.
	 */
	private String ejabberdIp;	

	public String getPpassword() {
		return ppassword;
	}

	public void setPpassword(String ppassword) {
		this.ppassword = ppassword;
	}

	public long getPclientid() {
		return pclientid;
	}

	public void setPclientid(long pclientid) {
		this.pclientid = pclientid;
	}

	public long getPatimestamp() {
		return patimestamp;
	}

	public void setPatimestamp(long patimestamp) {
		this.patimestamp = patimestamp;
	}

	public String getPofusername() {
		return pofusername;
	}

	public void setPofusername(String pofusername) {
		this.pofusername = pofusername;
	}

	public String getPcuuid() {
		return pcuuid;
	}

	public void setPcuuid(String pcuuid) {
		this.pcuuid = pcuuid;
	}

	public String getEjabberdIp() {
		return ejabberdIp;
	}

	public void setEjabberdIp(String ejabberdIp) {
		this.ejabberdIp = ejabberdIp;
	}
}
