/*
 * Groups the text returned for a check-in screen: process and cancel memos, two notice/link pairs,
 * an error string, an activity title and URL, and two string-valued switches. Setters store
 * whatever they receive, so every field is null until set and any parsing or defaulting is left to
 * callers. Accessor order in the class has no effect, since fields are declared between methods.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;

public class S2cCheckinInfo implements S2cParamInf{

	private static final long serialVersionUID = 7479373574386785901L;
	private String processMemo;
	private String cancelMemo;
	/**
	 * notice1 and noticelink1 are kept as separate strings; nothing here keeps the pair
	 * consistent, so a notice can be set without its link or the reverse.
	 */
	private String notice1;
	private String noticelink1;
	private String notice2;
	private String noticelink2;
	/**
	 * Holds error text as a plain string, with no numeric code alongside it in this class.
	 */
	private String error;
	private String cancelCheckinMemo;//取消值机提示正文。
	
	/**
	 * Kept as a string rather than a boolean, so callers must compare its text themselves; it is
	 * null when unset.
	 */
	private String isAdoptWebAppAnd;
	public String getIsAdoptWebAppAnd() {
		return isAdoptWebAppAnd;
	}
	public void setIsAdoptWebAppAnd(String isAdoptWebAppAnd) {
		this.isAdoptWebAppAnd = isAdoptWebAppAnd;
	}
	private String activityTitle;
	private String activityUrl;
	
	public String getActivityTitle() {
		return activityTitle;
	}
	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public String getProcessMemo() {
		return processMemo;
	}
	public void setProcessMemo(String processMemo) {
		this.processMemo = processMemo;
	}
	public String getCancelMemo() {
		return cancelMemo;
	}
	public void setCancelMemo(String cancelMemo) {
		this.cancelMemo = cancelMemo;
	}
	public String getNotice1() {
		return notice1;
	}
	public void setNotice1(String notice1) {
		this.notice1 = notice1;
	}
	public String getNoticelink1() {
		return noticelink1;
	}
	public void setNoticelink1(String noticelink1) {
		this.noticelink1 = noticelink1;
	}
	public String getNotice2() {
		return notice2;
	}
	public void setNotice2(String notice2) {
		this.notice2 = notice2;
	}
	public String getNoticelink2() {
		return noticelink2;
	}
	public void setNoticelink2(String noticelink2) {
		this.noticelink2 = noticelink2;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getCancelCheckinMemo() {
		return cancelCheckinMemo;
	}
	public void setCancelCheckinMemo(String cancelCheckinMemo) {
		this.cancelCheckinMemo = cancelCheckinMemo;
	}
	/**
	 * Another switch stored as raw text, declared after the other accessors; field placement does
	 * not change serialization order or behaviour.
	 */
	private String ckiContactSwitch;
	public String getCkiContactSwitch() {
		return ckiContactSwitch;
	}
	public void setCkiContactSwitch(String ckiContactSwitch) {
		this.ckiContactSwitch = ckiContactSwitch;
	}

}
