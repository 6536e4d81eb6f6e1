/*
 * Shows a flight list in a WebView page loaded from the app's assets and connects that page to
 * native code. When the page finishes loading, flight data passed in the launching intent is drawn
 * straight away; without it, the first page is requested from the server. Replies arrive on
 * flowHandler, which calls render, renderNextPage or renderPrevPage in the page. The page calls
 * native code through the injected jsInterface script, which packs a call into prompt();
 * onJsPrompt unpacks it and runs go (open the detail screen) or service (fetch a page).
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByArea;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyStatusPage;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Tools;

/**
 * 航班列表页
 * 
 */
public class FlightListActivity extends AbstractActivity {
	/**
	 * Written by service() only after its parameter check passes, and sent as the request id, so
	 * flowHandler draws each reply for its own request's direction.
	 */
	int pageDirection = -1; // 翻页方向：0 下一页，1 上一页，-1 首次加载

	/** js调用注册 */
	public static final String WEBVIEWJSDEC = "javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) {       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },};}})()";

	/*************************** java调用js *************************************/

	private WebViewClient webclient = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// With "data" in the launching intent, that data is drawn directly with '1' as the
			// fourth render argument and no request is made; otherwise service() asks for page 0
			// as a first load.
			Intent intent = getIntent();
			if (intent != null && intent.getExtras() != null
					&& intent.getExtras().containsKey("data")) {
				webView.loadUrl("javascript:render('" + UA + "','" + escapeJs(gson.toJson(intent.getExtras().getSerializable("data"))) + "','" + escapeJs(gson.toJson(Tools.getAttentions())) + "','1')");
			} else {
				service();
			}

			// The bridge script is injected after every finished load; it defines
			// window.jsInterface only when it is absent, so repeated injection keeps the first
			// definition.
			webView.loadUrl(WEBVIEWJSDEC);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the SDK's own pages load here; an outside page would get the data and the bridge.
			return !url.startsWith("file:///android_asset/");
		}

		// Resource loads inside the page are neither watched nor filtered here.
		@Override
		public void onLoadResource(WebView view, String url) {
		}

	};

	/********************************* js调用java **********************************/

	private WebChromeClient wcclient = new WebChromeClient() {

		// Every confirm() from the page is cancelled without a dialog, so in the page it returns
		// false.
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			result.cancel();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			// Only prompt text containing "jsInterface" is treated as a bridge call; any other
			// prompt returns false and WebView handles it by default. JSON.stringify turns
			// undefined array entries into null, so arguments the page leaves out arrive as null
			// and fail the empty checks below.
			if (!TextUtils.isEmpty(message)) {
				if (message.contains("jsInterface")) {
					JSParamInf jpf = gson.fromJson(message, JSParamInf.class);
					if (jpf != null && jpf.getFunc() != null) {
						if (jpf.getFunc().equals("go")) { // 跳转到详细页
							if (!isEmptyString(jpf.getArgs()[0])
									&& !isEmptyString(jpf.getArgs()[1])
									&& !isEmptyString(jpf.getArgs()[2])) {
								go(jpf.getArgs()[0], jpf.getArgs()[1],
										jpf.getArgs()[2], L_ZH);
							}
						} else if (jpf.getFunc().equals("service")) { // 获取航班数据
							// Both arguments must be decimal integer text for Integer.parseInt;
							// for example "2","0" fetches page 2 as a next-page load.
							if (!isEmptyString(jpf.getArgs()[0])
									&& !isEmptyString(jpf.getArgs()[1])) {
								service(Integer.parseInt(jpf.getArgs()[0]),
										Integer.parseInt(jpf.getArgs()[1]));
							}
						}
					}
					// Cancelling makes prompt() return null in the page, so bridge calls never
					// hand a value back.
					result.cancel();
					return true;
				}

			}
			return false;
		}

	};

	/**
	 * Whitespace counts as content: " " is not empty.
	 */
	public static boolean isEmptyString(String s) {
		return s == null || s.length() == 0;
	}

	static String escapeJs(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '%': sb.append("\\u0025"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	protected Handler flowHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 1 is a successful reply: "requestid" is copied back into pageDirection, and
			// then 0 appends a page, 1 prepends one, -1 redraws the whole list with the followed
			// flights, '0', F_DATE and L_ZH. Any other id draws nothing.
			switch (msg.what) {
			case 1: { // 业务成功
				pageDirection = msg.getData().getInt("requestid");
				S2cSearchFlyStatusPage data = (S2cSearchFlyStatusPage) msg
						.getData().getSerializable("data");
				String json = "";
				if (pageDirection == 0) {
					webView.loadUrl("javascript:renderNextPage('" + escapeJs(gson.toJson(data)) + "')");
				} else if (pageDirection == 1) {
					webView.loadUrl("javascript:renderPrevPage('" + escapeJs(gson.toJson(data)) + "')");
				} else if (pageDirection == -1) {
					String attens = gson.toJson(Tools.getAttentions());
					if (TextUtils.isEmpty(attens)) {
						attens = null;
					}
					json = "javascript:render('" + UA + "','" + escapeJs(gson.toJson(data)) + "','" + escapeJs(attens) + "','0','" + escapeJs(F_DATE)
							+ "','" + L_ZH + "')";
					webView.loadUrl(json);
				}
				break;
			}
			// On failure only a short toast is shown; the page keeps what it already displays.
			case 2: { // 业务失败
				Toast.makeText(getApplicationContext(), "很抱歉，暂时未查询到航班信息！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}

	};

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Rendering starts in webclient's onPageFinished, so the page draws no data unless that
		// client is attached.
		webView.loadUrl("file:///android_asset/src/pages/list/index.html");
		webView.setWebViewClient(webclient);
		webView.setWebChromeClient(wcclient);
	}

	/**
	 * 跳转航班信息js调用
	 * 
	 * @param fNum 航班号
	 * @param dep_code 出发机场
	 * @param des_code 目的地机场
	 */
	public void go(String fNum, String dep_code, String des_code, int l_zh) {
		// The flight fields are stored in inherited fields before leaving. A launching intent that
		// carries "data" is reused with all its extras; otherwise a new intent carries the two
		// airport codes. l_zh is added in both cases.
		F_NUM = fNum;
		DEP_CODE = dep_code;
		DES_CODE = des_code;
		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null
				|| !intent.getExtras().containsKey("data")) {
			intent = new Intent();
			intent.putExtra("", "FlightListActivity");
			intent.putExtra("dep_code", dep_code);
			intent.putExtra("des_code", des_code);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("l_zh", l_zh);
		intent.putExtras(bundle);
		intent.setClass(this, FlightDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * 调用航班信息查询服务js调用
	 * 
	 * @param page 页码
	 * @param direction 翻页方向
	 */
	public void service(int page, int direction) {
		// Any empty query field stops the request before pageDirection changes.
		if (TextUtils.isEmpty(F_DATE) || TextUtils.isEmpty(DEP_CODE)
				|| TextUtils.isEmpty(DES_CODE)) {
			Toast.makeText(getApplicationContext(), "请求参数不能为空",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The direction is recorded before the request is sent.
		this.pageDirection = direction;
		C2sSearchFlyByArea c2sSearchFlyByArea = new C2sSearchFlyByArea();
		c2sSearchFlyByArea.setRstartcity(DEP_CODE);
		c2sSearchFlyByArea.setRendcity(DES_CODE);
		c2sSearchFlyByArea.setRdate(F_DATE);
		c2sSearchFlyByArea.setPage(page);
		// The key parts are ordered destination, date, departure, not in the order the request
		// fields are set.
		String[] primarysKey = { DES_CODE, F_DATE, DEP_CODE };
		doBusiness(
				new Req("query", ConstNet.REQUEST_searchflybyarea,
						c2sSearchFlyByArea, 3, Tools
								.getKey(getApplicationContext(), primarysKey)),
				new Resp(direction, "",
						S2cSearchFlyStatusPage.class.getName(), flowHandler));
	}

	/**
	 * 获取航班列表
	 */
	protected void service() {
		// First load: page 0 with direction -1, which flowHandler draws with a full render.
		service(0, -1);
	}

}
