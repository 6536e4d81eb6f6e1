/*
 * Turns an ordered list of strings into a request signature by joining them, hashing the UTF-8
 * bytes with MD5 and returning the digest as lowercase hex; getMessage only forwards to
 * getMessage2.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;

import java.security.MessageDigest;

/**
 * 生成请求签名：对参数拼接后的字符串做MD5摘要
 */
public class DataProvider {

	/**
	 * 由appId和appKey生成Key
	 */
	public String getMessage(Context context, String[] args) {
		return getMessage2(context, args);
	}

	/**
	 * 由传入的参数生成签名
	 */
	public String getMessage2(Context context, String[] args) {
		// Joined in order with no separator, so only the concatenated text counts; a null element
		// is appended as the text null.
		StringBuilder joined = new StringBuilder();
		for (String arg : args) {
			joined.append(arg);
		}
		try {
			StringBuilder hex = new StringBuilder();
			// Each of the 16 digest bytes is masked to 0..255 and printed as two hex digits, so a
			// successful result is 32 characters; for example, byte -1 becomes 255 and prints as
			// ff.
			for (byte b : MessageDigest.getInstance("MD5").digest(joined.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// A missing MD5 provider or charset gives an empty string instead of an exception, so
			// failure shows up as an empty signature.
			return "";
		}
	}
}
