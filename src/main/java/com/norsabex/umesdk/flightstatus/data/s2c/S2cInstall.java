/*
 * Holds install results, two long fields and three strings, as a serializable S2cParamInf bean
 * with plain getters and setters.
 */
package com.norsabex.umesdk.flightstatus.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

import java.io.Serializable;

/**
 * install return parames.
 *
 */
public class S2cInstall implements S2cParamInf, Serializable {
    /**
     * This fixed serialVersionUID keeps serialized instances readable after recompiling, as long
     * as the value itself is left unchanged.
     */
    private static final long serialVersionUID = -7410492036318181548L;
    private long pclientid;
	private long patimestamp;
	/**
	 * pofusername and ppassword start as empty strings, while pcuuid starts as null and both longs
	 * start at 0.
	 */
	private String pofusername = "";
	private String ppassword = "";
	private String pcuuid;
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

}
