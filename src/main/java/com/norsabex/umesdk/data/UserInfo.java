/*
 * Serializable user profile bean holding ids, names, contact and city strings, a trip-view
 * setting, a weather string array, a raw json string and a new-chat flag. The no-argument
 * constructor leaves every value at its zero or null default. Each field is then read and written
 * independently through its getter and setter; no setter checks input or updates any other field.
 */
package com.norsabex.umesdk.data;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * Explicit version id keeps serialized instances readable while it stays unchanged.
	 */
	private static final long serialVersionUID = -5964728974475803853L;

	/**
	 * Primitive long, 0 until set.
	 */
	private long timestamp;

	private long id;

	private String pnickname;//用户昵称

	private String penname;

	private String pnickname2;

	private String pmob;//手机号码

	private String prealname; // 真实姓名

	private String pcert;

	private String pmail;

	private String pcity; // 城市

	private int ptripviewset;

	private String[] pweatherdata;

	private String puuid;

	private String regType;

	/**
	 * Stored on its own: setJson does not update the other fields, and their setters do not
	 * rewrite it.
	 */
	private String json;

	private boolean isNewChat;

	/**
	 * Each assignment repeats the Java default, so a new instance holds 0, null or false
	 * throughout. regType and isNewChat are not listed but still start as null and false.
	 */
	public UserInfo() {
		timestamp = 0;
		id = 0;
		pnickname = null;
		penname = null;
		pnickname2 = null;
		pmob = null;
		prealname = null;
		pcert = null;
		pmail = null;
		pcity = null;
		ptripviewset = 0;
		pweatherdata = null;
		puuid = null;
		json = null;
	}

	public boolean isNewChat() {
		return isNewChat;
	}

	public void setNewChat(boolean isNewChat) {
		this.isNewChat = isNewChat;
	}

	public String getPenname() {
		return penname;
	}

	public void setPenname(String penname) {
		this.penname = penname;
	}

	public String getPnickname2() {
		return pnickname2;
	}

	public void setPnickname2(String pnickname2) {
		this.pnickname2 = pnickname2;
	}

	public String getPuuid() {
		return puuid;
	}

	public void setPuuid(String puuid) {
		this.puuid = puuid;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPnickname() {
		return pnickname;
	}

	public void setPnickname(String pnickname) {
		this.pnickname = pnickname;
	}

	public String getPmob() {
		return pmob;
	}

	public void setPmob(String pmob) {
		this.pmob = pmob;
	}

	public String getPrealname() {
		return prealname;
	}

	public void setPrealname(String prealname) {
		this.prealname = prealname;
	}

	public String getPcert() {
		return pcert;
	}

	public void setPcert(String pcert) {
		this.pcert = pcert;
	}

	public String getPmail() {
		return pmail;
	}

	public void setPmail(String pmail) {
		this.pmail = pmail;
	}

	public String getPcity() {
		return pcity;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

	public int getPtripviewset() {
		return ptripviewset;
	}

	public void setPtripviewset(int ptripviewset) {
		this.ptripviewset = ptripviewset;
	}

	/**
	 * Returns the stored array itself, so a caller's changes to its elements show up in this
	 * object.
	 */
	public String[] getPweatherdata() {
		return pweatherdata;
	}

	/**
	 * Keeps the caller's array reference as it is; later changes to that array by the caller also
	 * affect this object.
	 */
	public void setPweatherdata(String[] pweatherdata) {
		this.pweatherdata = pweatherdata;
	}

	public String getRegType() {
		return regType;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}
}
