/*
 * One compile-time constant message, which the compiler inlines wherever it is used.
 */
package com.norsabex.umesdk.checkin.activity;

/**
 * 值机提示文字
 */
final class CheckinTxtHelper {

	static final String reqVerifyCodeFailure = "获取验证码失败";
}
