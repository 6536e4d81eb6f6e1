/*
 * Shows an airport's departure or arrival flight list in a WebView. onCreate loads the bundled
 * list page, and when it finishes loading, service requests page 0 through callService.
 * callService builds the query from the inherited AIRPORT_CODE and the type field, derives an
 * access key from the same values, and sends it with doBusiness only if the key is usable.
 * flowHandler receives the reply, serializes it with gson, escapes it and calls the page's
 * JavaScript render function with UA and the JSON.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sAirportInOut;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportFlyStatus;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Tools;

public class AirportActivity extends AbstractActivity {
	/** 出港与进港的标识 */
	int				type	= -1;

	/** 获取数据后的消息 */
	private Handler	flowHandler	= new Handler() {

		public void handleMessage(Message msg) {
			// 从message中获取Bundle传值
			if (msg == null) {
				// Messages with no Bundle are dropped before any cast.
				return;
			}
			Bundle bundle = msg.getData();

			if (bundle == null) {
				return;
			}

			int requestId = bundle.getInt("requestid");
			switch (msg.what) {
				case 1:
					switch (requestId) {
						// Only requestid 350, the id passed to Resp in callService, renders; other
						// ids fall through to the final System.gc.
						case 350:
							// Throws ClassCastException if "data" holds another type.
							S2cAirportFlyStatus send = (S2cAirportFlyStatus) bundle.getSerializable("data");
							gson.toJson(send);
							// Both values go through escapeJsString so they stay inside the
							// single-quoted JavaScript literals of render.
							String url = "javascript:render('" + escapeJsString(String.valueOf(UA)) + "','"
											+ escapeJsString(gson.toJson(send)) + "')";
							webView.loadUrl(url);
							send = null;
							System.gc();
							return;
						default:
							break;
					}
				default:
					break;

			}
			System.gc();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.loadUrl("file:///android_asset/src/pages/list/index.html");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// 得到机场出港进港信息
				service();
			}
		});
	}

	private void service() {
		callService(0);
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

	/**
	 * 请求数据
	 *
	 * @param index
	 *            - 页码
	 */
	private void callService(int index) {
		C2sAirportInOut c2sAirportInOut = new C2sAirportInOut();
		c2sAirportInOut.setAirPort(AIRPORT_CODE);
		c2sAirportInOut.setType(type);
		c2sAirportInOut.setPage(index);
		c2sAirportInOut.setTimeFilter("");

		// The key covers airport code, page and type as strings; page 0 with the default type
		// gives "0" and "-1".
		String accessKey = Tools.getKey(getApplicationContext(),
				new String[] { AIRPORT_CODE, index + "", type + "" });
		Req req = new Req("query", ConstNet.REQUEST_AIRPORTINOUT, c2sAirportInOut,
				3, accessKey);
		Resp resp = new Resp(350, "",
				"com.norsabex.umesdk.flightstatus.data.s2c.S2cAirportFlyStatus", flowHandler);

		// 访问网络
		if (!TextUtils.isEmpty(accessKey) && !accessKey.equals("ERROR")) {
			doBusiness(req, resp);
		} else {
			Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
		}
	}
}
