/*
 * Package-private compile-time constants, which the compiler inlines into the classes that use
 * them.
 */
package com.norsabex.umesdk.checkin.activity;

/**
 * 值机请求使用的常量
 */
final class CheckinMetaData {

	static final String REQ_VERIFYCODE_TYPE_CHECKIN = "CHECKIN";

	static final int REQ_VERIFY_CODE = 12;
}
