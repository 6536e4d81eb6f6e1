/*
 * Request envelope that pairs client-identifying values (protocol and client version, channel, app
 * id, access key, client uuid) with per-request fields such as rcid, rname, rpid, rkey and the
 * untyped rparams payload. init() fills only the identifying group from Global, Tools and
 * PreferenceData. Callers set everything else through the setters.
 */
package com.norsabex.umesdk.data;

import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;

public class C2sBodyWrap {
	private String rpver;
	private String rcver;
	private String rsid;
	private String rpcode;

	/**
	 * Primitive long, so it reads 0 until setRcid is called.
	 */
	private long rcid;
	private String rname;
	private String rpid;
	private String rkey;
	/**
	 * Untyped payload: any object can be stored, and callers must cast what getRparams returns.
	 */
	private Object rparams;
	private String rappid;
	private String raccesskey;
	private String rcuuid;
	private String rchannel;

	public String getRchannel() {
		return rchannel;
	}

	public void setRchannel(String rchannel) {
		this.rchannel = rchannel;
	}

	public String getRpver() {
		return rpver;
	}

	public void setRpver(String rpver) {
		this.rpver = rpver;
	}

	public String getRcver() {
		return rcver;
	}

	public void setRcver(String rcver) {
		this.rcver = rcver;
	}

	public String getRsid() {
		return rsid;
	}

	public void setRsid(String rsid) {
		this.rsid = rsid;
	}

	public String getRpcode() {
		return rpcode;
	}

	public void setRpcode(String rpcode) {
		this.rpcode = rpcode;
	}

	public long getRcid() {
		return rcid;
	}

	public void setRcid(long rcid) {
		this.rcid = rcid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRpid() {
		return rpid;
	}

	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	public String getRkey() {
		return rkey;
	}

	public void setRkey(String rkey) {
		this.rkey = rkey;
	}

	public Object getRparams() {
		return rparams;
	}

	public void setRparams(Object rparams) {
		this.rparams = rparams;
	}

	public String getRappid() {
		return rappid;
	}

	public void setRappid(String rappid) {
		this.rappid = rappid;
	}

	public String getRaccesskey() {
		return raccesskey;
	}

	public void setRaccesskey(String raccesskey) {
		this.raccesskey = raccesskey;
	}

	public String getRcuuid() {
		return rcuuid;
	}

	public void setRcuuid(String rcuuid) {
		this.rcuuid = rcuuid;
	}

	/**
	 * Overwrites rpver, rcver, rchannel, rappid, raccesskey and rcuuid, so values set earlier
	 * through those setters are lost; call init before customizing them. rsid, rpcode, rcid,
	 * rname, rpid, rkey and rparams are left as they are.
	 */
	public void init() {
		this.rpver = "1.0";
		this.rcver = Global.VERSION_CODE;
		this.rchannel = Global.CHANNEL_CODE;
		this.rappid = Global.get_id();
		// Reads Global.context, which must already be available when init runs.
		this.raccesskey = Tools.getKey(Global.context);
		this.setRcuuid(PreferenceData.getMQCString("client_uuid", ""));
	}
}
