/*
 * Holds one call's obj, func and args; only func and args can be read back.
 */
package com.norsabex.umesdk.flightstatus.activity;

/**
 * 页面通过 prompt 传回的调用：{obj, func, args}
 */
public class JSParamInf {
	private String obj;
	private String func;
	private String[] args;

	public String getFunc() {
		return func;
	}

	public String[] getArgs() {
		return args;
	}
}
