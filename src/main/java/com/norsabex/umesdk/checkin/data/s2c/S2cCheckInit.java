/*
 * Response holding two string lists. The getters return the stored list objects themselves, which
 * are null until assigned.
 */
package com.norsabex.umesdk.checkin.data.s2c;

import com.norsabex.umesdk.data.S2cParamInf;
import java.util.List;

public class S2cCheckInit implements S2cParamInf {

	private List<String> supportedCkiMethods;
	private List<String> markedWords;

	public List<String> getSupportedCkiMethods() {
		return supportedCkiMethods;
	}

	public List<String> getMarkedWords() {
		return markedWords;
	}
}
