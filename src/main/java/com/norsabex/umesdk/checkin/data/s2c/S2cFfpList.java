/*
 * Response holding a list of FfpInfo entries; the getter returns that list itself.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;
import java.util.List;

public class S2cFfpList implements S2cParamInf {

	private List<FfpInfo> ffpInfos;

	public List<FfpInfo> getFfpInfos() {
		return ffpInfos;
	}
}
