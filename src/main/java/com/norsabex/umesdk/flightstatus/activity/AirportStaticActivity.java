/*
 * Shows an airport's home page in a WebView. onCreate loads the bundled list page and installs
 * webclient. Each time a page finishes loading, webclient calls service, which sends a query for
 * the inherited AIRPORT_CODE with an empty access key. flowHandler turns every message with what 1
 * into a render(UA, json) JavaScript call on the same WebView, escaping both arguments first.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sAiportHome;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportHome;
import com.norsabex.umesdk.helper.ConstNet;

/**
 * 航班状态
 */
public class AirportStaticActivity extends AbstractActivity {
	private WebViewClient	webclient	= new WebViewClient() {

									@Override
									public boolean shouldOverrideUrlLoading(WebView view, String url) {
										// Returning false lets this WebView load the link itself
										// instead of handing it to another app.
										return false;
									}

									@Override
									public void onPageStarted(WebView view, String url, Bitmap favicon) {

									}

									// 页面加载完成后请求数据
									@Override
									public void onPageFinished(WebView view, String url) {
										// Runs on every finished page load, so each navigation
										// that completes sends a new request.
										service();
									}

									@Override
									public void onLoadResource(WebView view, String url) {
									}
								};

	/** 获取数据后的消息 */
	private Handler								flowHandler	= new Handler() {

																@Override
																public void handleMessage(Message msg) {
																	// 从message中获取Bundle传值
																	Bundle bundle = msg.getData();

																	// Only what 1 renders; the requestid is not checked,
																	// so any such message is cast to S2cAirportHome.
																	switch (msg.what) {
																		case 1:
																			S2cAirportHome send = (S2cAirportHome) bundle.getSerializable("data");
																			// escapeJsString keeps UA and the JSON inside the
																			// single-quoted arguments of render.
																			String url = "javascript:render('" + escapeJsString(String.valueOf(UA)) + "','"
																									+ escapeJsString(gson.toJson(send)) + "')";
																			webView.loadUrl(url);
																			break;
																		default:
																			break;

																	}
																}
															};

	/**
	 * Only silences lint warnings; runtime behavior is unchanged.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加载机场首页面
		webView.loadUrl("file:///android_asset/src/pages/list/index.html");
		webView.setWebViewClient(webclient);
	}

	/**
	 * 与服务器交互
	 */
	final void service() {

		C2sAiportHome c2sAiportHome = new C2sAiportHome();
		c2sAiportHome.setAirPort(AIRPORT_CODE);

		Req req = new Req("query", ConstNet.REQUEST_AIRPORTHOME, c2sAiportHome,
				3, "");
		// Request id 0 is not compared anywhere in flowHandler.
		Resp resp = new Resp(0, "",
				"com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportHome", flowHandler);

		// 访问网络
		doBusiness(req, resp);
	}

	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
