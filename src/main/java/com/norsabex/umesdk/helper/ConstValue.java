/*
 * Dialog results, flow message codes and a JavaScript snippet shared by UI and WebView code; the
 * private constructor prevents instances. WEBVIEWJSDEC, run as a javascript: URL, defines
 * window.jsInterface only when it is not already defined, so injecting it again keeps the first
 * object. Its onNativeFunction packs the function name and exactly three arguments into a JSON
 * string, passes that to prompt(), and returns whatever prompt returns.
 */
package com.norsabex.umesdk.helper;

public class ConstValue {
	
	private ConstValue(){}
	
	//对话框返回操作
	public static final String BOOLEAN_Y = "Y";//Y
	public static final String BOOLEAN_N = "N";//N
	public static final int DIALOG_OK = 1;//确定操作
	public static final int DIALOG_CANCEL = 2;//取消操作
	/**
	 * Negative so that it never equals DIALOG_OK or DIALOG_CANCEL.
	 */
	public static final int DIALOG_BACK = -1;//返回退出
	/**
	 * Same values as ConstNet.FLOW_*, so codes from either class compare equal.
	 */
	public static final int FLOW_SUCCESS = 1;
	public static final int FLOW_FAIL = 2;
	public static final int FLOW_NET_SETTING = 3;
	public static final int FLOW_EXIT = 4;
	public static final int FLOW_GETIMAGE = 5;
	public static final int FLOW_LOGIN = 6;
	public static final int FLOW_REGISTORBIND = 7;
	public static final int FLOW_NETFAIL = 8;//超时用户重新显示页面
	public static final int FLOW_INSTALL = 9;//安装失败
	public static final int FLOW_UPGRADE = 10;//升级
	public static final int FLOW_INSTALL_NO_NET = 11;//安装时没有网络
	public static final int REFRESH_VIEW = 12;//UI界面UI刷新
	public static final int FLOW_COMPLETE = 13;//初始化返回信息的网络刷新

	public static final String NET_RETUNR_REQUESTID = "requestid";//请求id

	
	/**
	 * js方法，向页面注入通过prompt回调原生的jsInterface对象
	 */
	public static final String WEBVIEWJSDEC = "javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) {       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },};}})()";

}
