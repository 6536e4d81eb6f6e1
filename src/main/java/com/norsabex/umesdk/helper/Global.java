/*
 * Process-wide mutable state kept in static fields: the Android Context that PreferenceData and
 * Tools fall back on, the server base address, the client version and channel, and session values
 * reached through the accessors. Nothing synchronizes these fields, and they keep their values for
 * as long as the class stays loaded. sid starts as null, while the id, key and userId fields start
 * as empty strings.
 */
package com.norsabex.umesdk.helper;

import android.content.Context;

import com.norsabex.umesdk.data.UserInfo;

/**
 * 记录全局变量
 */
public class Global {
	/**
	 * Must be set before PreferenceData initializes itself lazily and before Tools.checkNetStatus
	 * or Tools.getKey run, because those methods read it directly.
	 */
	public static Context context = null;

	/**
	 * 服务器地址
	 */
	public static String base_url = "https://comp.sdkhost.example/UmeSDK/api/msky/p3/";
	public static String test_url = "https://comp.sdkhost.example/UmeSDK/api/msky/p3/";

	/**
	 * android的软件版本号
	 */
	public static String VERSION_CODE = "AND_s01_02.00.0612";

	/**
	 * 客户端渠道号
	 */
	public static String CHANNEL_CODE = "10001000";

	/*
	 *通信包sid
	 */
	private static String sid = null;
	
	/**
	 * 密钥ID
	 */
	private static String _id = "";
	
	/**
	 * 密钥Key
	 */
	private static String _key= "";

	/*
	 * 用户Id
	 */
	private static String _userId = "";

	public static String key = "";

	/**
	 * application ID
	 */
	public final static String APP_ID = "app_id";

	/**
	 * application key
	 */
	public final static String APP_KEY = "app_key";

	/**
	 * flight_date,航班日期
	 */
	public final static String F_DATE = "flight_date";

	/**
	 * 起飞机场  dep_code
	 */
	public final static String DEP_CODE = "dep_code";

	/**
	 * 到达机场 des_code 
	 */
	public final static String DES_CODE = "des_code";

	/**
	 * 航班号
	 */
	public final static String F_NUM = "flight_num";
	
	/**
	 * 值机返回结果
	 */
	public final static String CKI_RESULT = "CkiResult";
	
	/**
	 * 第三方用户id
	 */
	public final static String THIRD_USER_ID = "third_user_id";
	
	/**
	 * 机场代码
	 */
	public final static String AIRPORT_CODE = "airport_code";
	
	/**
	 * 编码集
	 */
	public final static String L_ZH = "l_zh";

	/**
	 * android的resource值
	 */
	public final static String RESOURCE = "";
	
	/**
	 * 销毁
	 */
	public static Boolean isDestroyed  = false;
	
	
	/**
	 * Returns null until setSid has been called.
	 */
	public static String getSid() {
		return sid;
	}

	public static void setSid(String sid) {
		Global.sid = sid;
	}

	/**
	 * Tools.getKey(Context) returns "" and shows a Toast while get_id() or get_key() is empty, so
	 * set_id and set_key must be called before a key is requested.
	 */
	public static String get_id() {
		return _id;
	}

	public static void set_id(String _id) {
		Global._id = _id;
	}

	public static String get_key() {
		return _key;
	}

	public static void set_key(String _key) {
		Global._key = _key;
	}

	public static String getBase_url() {
		return base_url;
	}

	public static void setBase_url(String base_url) {
		Global.base_url = base_url;
	}

	public static String get_userId() {
		return _userId;
	}

	public static void set_userId(String _userId) {
		Global._userId = _userId;
	}
	
	//全局用户对象
	public static UserInfo userInfo = new UserInfo();

}
