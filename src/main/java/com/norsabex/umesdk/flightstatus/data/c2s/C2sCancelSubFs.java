/*
 * Request parameter listing the subscription ids to cancel. The list reference is stored as given,
 * so later changes the caller makes to that list show here.
 */
package com.norsabex.umesdk.flightstatus.data.c2s;

import com.norsabex.umesdk.data.C2sParamInf;

import java.util.List;

/**
 * 取消关注c2s
 * 
 */
public class C2sCancelSubFs implements C2sParamInf {

	/**
	 * 默认串行化id
	 */
	private static final long serialVersionUID = 1L;

	private List<String> subidList; // 关注id列表

	public void setSubidList(List<String> subidList) {
		this.subidList = subidList;
	}

}
