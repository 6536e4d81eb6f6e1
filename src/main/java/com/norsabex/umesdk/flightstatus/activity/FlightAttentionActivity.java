/*
 * Shows the user's followed flights in a WebView page bundled in the app's assets, fetches their
 * live status from the server, and carries out cancel and refresh requests coming from the page.
 * onCreate loads the page. onPageFinished copies the first followed flight into the shared fields
 * F_NUM, F_DATE, DEP_CODE and DES_CODE, calls service() and injects the jsInterface bridge. Page
 * calls travel as prompt() text to onJsPrompt, which dispatches them to cancelAttentionService or
 * refresh. Every request sent through doBusiness carries a request id and flowHandler. flowHandler
 * uses that id to choose which JavaScript function (render, refreshPage or showFollowResult)
 * receives the result.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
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
import com.norsabex.umesdk.flightstatus.data.c2s.C2sCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyByCode;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Tools;

import java.util.ArrayList;
import java.util.List;

public class FlightAttentionActivity extends AbstractActivity {
	/**
	 * Subscription id of the flight most recently sent for cancellation; the success branch for
	 * the exact REQ_DELETE_ATTENTION id removes this id from the followed list.
	 */
	long subId;
	/**
	 * Base for refresh request ids: refresh(idx) tags its request REQ_REFRESH + idx, so indexes 0
	 * to 999 map to -1000 to -1, and flowHandler recovers the index by subtracting the base.
	 */
	private final int REQ_REFRESH = -1000;
	// 注入 jsInterface 对象，通过 prompt 把调用传回 native
	private static final String WEBVIEWJSDEC = "javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) {       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },};}})()";
	private final WebViewClient webclient = new WebViewClient() {
		public void onLoadResource(WebView view, String url) {
		}

		// With at least one followed flight, the page is rendered later, when the search response
		// arrives. With none, it is rendered at once from an empty status object plus the
		// attention list, and no request is sent.
		public void onPageFinished(WebView view, String url) {
			if (Tools.getAttentionList() != null && Tools.getAttentionList().size() > 0) {
				AttentionData ad = Tools.getAttentionList().get(0);
				F_NUM = ad.getPflycode();
				F_DATE = ad.getPdate1();
				DEP_CODE = ad.getPcity1();
				DES_CODE = ad.getPcity2();
				service();
				webView.loadUrl(WEBVIEWJSDEC);
			} else {
				S2cFlyStatusOrFlyList status = new S2cFlyStatusOrFlyList();
				webView.loadUrl("javascript:render('" + UA + "','" + FlightListActivity.escapeJs(gson.toJson(status)) + "','"
						+ FlightListActivity.escapeJs(gson.toJson(Tools.getAttentions())) + "','" + true + "')");
			}
		}

		// Returning true stops the WebView from loading the url, so any navigation outside the
		// asset folder is dropped.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the SDK's own pages load here; an outside page would get the data and the bridge.
			return !url.startsWith("file:///android_asset/");
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}
	};

	private final WebChromeClient wcclient = new WebChromeClient() {
		// Bridge calls arrive as the prompt text, a JSON object with obj, func and args. Prompts
		// without the jsInterface keyword return false and get the WebView's default handling.
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
			if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
				// 注意只有在关键字出现时才进行 json 解析
				JSParamInf pParamInf = gson.fromJson(message, JSParamInf.class);
				if (pParamInf != null && pParamInf.getFunc() != null) {
					String temparg;
					switch (pParamInf.getFunc()) {
					case "cancelAttentionService":
						// args[0] is the list index as a decimal string; text that is not a number
						// makes Integer.parseInt throw NumberFormatException.
						temparg = pParamInf.getArgs()[0];
						if (!isEmptyString(temparg))
							cancelAttentionService(Integer.parseInt(temparg));
						break;
					case "refreshBg":
						temparg = pParamInf.getArgs()[0];
						if (!isEmptyString(temparg))
							refresh(Integer.parseInt(temparg));
						break;
					case "goAirport":

						break;
					default:
						break;
					}
				}
				// Cancelling the prompt shows no dialog and makes the page's prompt() call return
				// null.
				result.cancel();
				return true;
			}
			return false;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			// Confirm dialogs are only logged; cancelling makes confirm() return false in the
			// page.
			System.out.println(message);
			result.cancel();
			return true;
		}

	};

	static boolean isEmptyString(String str) {
		if (str == null || str.length() == 0)
			return true;
		else
			return false;
	}

	/**
	 * Queries by flight number and date; both are required. Tools.getKey builds the key from the
	 * number, destination, departure and date, in that order. The REQ_SEARCHFLYBYCODE id routes
	 * the reply to the render branch of flowHandler.
	 */
	final void service() {
		if (TextUtils.isEmpty(F_NUM) || TextUtils.isEmpty(F_DATE)) {
			Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		C2sSearchFlyByCode reqparam = new C2sSearchFlyByCode();
		reqparam.setRflycode(F_NUM);
		reqparam.setRdate(F_DATE);
		reqparam.setRendcity(DES_CODE);
		reqparam.setRstartcity(DEP_CODE);

		Req req = new Req("query", ConstNet.REQUEST_searchflybycode, reqparam, 3, Tools.getKey(
				getApplicationContext(), new String[] { F_NUM, DES_CODE, DEP_CODE, F_DATE }));
		Resp resp = new Resp(ConstNet.REQ_SEARCHFLYBYCODE, "", S2cFlyStatusOrFlyList.class.getName(), flowHandler);
		doBusiness(req, resp);
	}

	/**
	 * An index at or above the list size returns without a request; a negative index would throw
	 * from get. The request id is REQ_DELETE_ATTENTION plus the subscription id cast to int, so
	 * for subId 42 the reply arrives as REQ_DELETE_ATTENTION + 42, and flowHandler removes
	 * subscription 42.
	 */
	final void cancelAttentionService(int idx) {
		List<AttentionData> attentionList = Tools.getAttentionList();
		
		if(idx >= attentionList.size()){
			return;
		}
		
		AttentionData ad = attentionList.get(idx);
		subId = ad.getSubId();
		C2sCancelSubFs reqparam = new C2sCancelSubFs();
		List<String> subIdList = new ArrayList<String>();
		subIdList.add(subId + "");
		reqparam.setSubidList(subIdList);
		Req req = new Req("query", ConstNet.REQUEST_cancelsubfs, reqparam, 3, "");
		Resp resp = new Resp(ConstNet.REQ_DELETE_ATTENTION + (int) subId, "对不起，删除关注失败",
				S2cCancelSubFs.class.getName(), flowHandler);
		doBusiness(req, resp);
	}

	/**
	 * idx must be a valid index into the attention list and is not checked here. The call
	 * overwrites the shared flight fields, so later service() calls query this flight rather than
	 * the first one.
	 */
	final void refresh(int idx) {
		AttentionData ad = Tools.getAttentionList().get(idx);
		F_NUM = ad.getPflycode();
		F_DATE = ad.getPdate1();
		DEP_CODE = ad.getPcity1();
		DES_CODE = ad.getPcity2();

		if (TextUtils.isEmpty(F_NUM) || TextUtils.isEmpty(F_DATE)) {
			Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		C2sSearchFlyByCode reqparam = new C2sSearchFlyByCode();
		reqparam.setRflycode(F_NUM);
		reqparam.setRdate(F_DATE);
		reqparam.setRendcity(DES_CODE);
		reqparam.setRstartcity(DEP_CODE);

		Req req = new Req("query", ConstNet.REQUEST_searchflybycode, reqparam, 3,
				Tools.getKey(getApplicationContext(), new String[] { F_NUM, DES_CODE, DEP_CODE, F_DATE }));
		Resp resp = new Resp(REQ_REFRESH + idx, "", S2cFlyStatusOrFlyList.class.getName(), flowHandler);
		doBusiness(req, resp);
	}

	/**
	 * Replies from doBusiness arrive here: what 1 carries a result under "data" and routes it by
	 * "requestid", and what 2 signals that no flight was found.
	 */
	private final Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			int requestId = data.getInt("requestid");
			switch (msg.what) {
			case 1:
				if (requestId == ConstNet.REQ_SEARCHFLYBYCODE) {
					// 获取航班信息
					S2cFlyStatusOrFlyList flightStatus = (S2cFlyStatusOrFlyList) data.getSerializable("data");
					// Copies the SDK status list into pflystatus so the checks below read a single
					// field.
					if (flightStatus != null)
						flightStatus.setPflystatus(flightStatus.getS2cFlightStatusReturnForSDKList());

					// When ptype is "1" and several statuses come back, the result is narrowed to
					// the entry whose departure airport, arrival airport and flight code match the
					// first followed flight. If several match, the last one wins; if none match,
					// the full list is rendered.
					if (flightStatus != null && "1".equals(flightStatus.getPtype()) && flightStatus.getPflystatus() != null
							&& (flightStatus.getPflystatus().length > 1)) {
						S2cSearchFlyByCode[] arrayOfStatus = flightStatus.getPflystatus();
						AttentionData attentionData = Tools.getAttentionList().get(0);

						for (S2cSearchFlyByCode s2cFlyStatus : arrayOfStatus) {
							if (attentionData.getPcity1().equals(s2cFlyStatus.getPairport1())
									&& attentionData.getPcity2().equals(s2cFlyStatus.getPairport2())
									&& attentionData.getPflycode().equals(s2cFlyStatus.getPflycode())) {
								flightStatus = new S2cFlyStatusOrFlyList();
								flightStatus.setPflystatus(new S2cSearchFlyByCode[] { s2cFlyStatus });
							}
						}
					}

					// Unlike the render call in onPageFinished, this call passes a fifth argument,
					// L_ZH.
					webView.loadUrl("javascript:render('" + UA + "','" + FlightListActivity.escapeJs(gson.toJson(flightStatus)) + "','"
							+ FlightListActivity.escapeJs(gson.toJson(Tools.getAttentions())) + "','" + true + "','" + L_ZH + "')");
				} else if (requestId >= REQ_REFRESH && requestId < 0) {
					// 获取航班信息
					S2cFlyStatusOrFlyList s2cSearchFlyByCodeResult = (S2cFlyStatusOrFlyList) data
							.getSerializable("data");
					if (s2cSearchFlyByCodeResult != null)
						s2cSearchFlyByCodeResult.setPflystatus(s2cSearchFlyByCodeResult
								.getS2cFlightStatusReturnForSDKList());

					// Recovers the list index: for example, -997 minus -1000 gives 3.
					int refreshId = requestId - REQ_REFRESH;

					if (s2cSearchFlyByCodeResult != null && "1".equals(s2cSearchFlyByCodeResult.getPtype())
							&& s2cSearchFlyByCodeResult.getPflystatus() != null
							&& (s2cSearchFlyByCodeResult.getPflystatus().length > 1)) {
						S2cSearchFlyByCode[] arrayOfStatus = s2cSearchFlyByCodeResult.getPflystatus();
						AttentionData attentionData = Tools.getAttentionList().get(refreshId);
						for (S2cSearchFlyByCode s2cFlyStatus : arrayOfStatus) {
							if (attentionData.getPcity1().equals(s2cFlyStatus.getPairport1())
									&& attentionData.getPcity2().equals(s2cFlyStatus.getPairport2())
									&& attentionData.getPflycode().equals(s2cFlyStatus.getPflycode())) {
								s2cSearchFlyByCodeResult = new S2cFlyStatusOrFlyList();
								s2cSearchFlyByCodeResult.setPflystatus(new S2cSearchFlyByCode[] { s2cFlyStatus });
							}
						}
					}

					String sReqBack = FlightListActivity.escapeJs(gson.toJson(s2cSearchFlyByCodeResult));
					// The index lets the page update only the matching entry instead of rendering
					// the whole list again.
					webView.loadUrl("javascript:refreshPage('" + refreshId + "','" + sReqBack + "')");
				} else if (requestId == ConstNet.REQ_DELETE_ATTENTION) {
					// 删除关注返回
					S2cCancelSubFs s2cRCancelSubFs = (S2cCancelSubFs) data.getSerializable("data");
					if (s2cRCancelSubFs.getResult() == 0) {
						// 通知 webview 记得删除 已关注的那条记录
						webView.loadUrl("javascript:showFollowResult('cancelSubscribe','1')");
						Tools.removeAttention(subId);
					} else {
						// 移除失败也告诉 webView
						webView.loadUrl("javascript:showFollowResult('cancelSubscribe','0')");
					}
				}else if(requestId > ConstNet.REQ_DELETE_ATTENTION){
					// 删除关注返回
					S2cCancelSubFs s2cRCancelSubFs = (S2cCancelSubFs) data.getSerializable("data");
					// The subscription to remove is the id minus REQ_DELETE_ATTENTION, which is
					// the subId that cancelAttentionService added to the base.
					if (s2cRCancelSubFs.getResult() == 0) {
						// 通知 webview 记得删除 已关注的那条记录
						webView.loadUrl("javascript:showFollowResult('cancelSubscribe','1')");
						Tools.removeAttention(requestId - ConstNet.REQ_DELETE_ATTENTION);
					} else {
						// 移除失败也告诉 webView
						webView.loadUrl("javascript:showFollowResult('cancelSubscribe','0')");
					}
				}
				break;
			// Shows the same toast whatever the request id, so a failed refresh or cancel also
			// reports that no flight was found.
			case 2: {
				Toast.makeText(getApplicationContext(), "很抱歉，暂时未查询到航班信息！", Toast.LENGTH_SHORT).show();
				break;
			}
			}
		}
	};

	/**
	 * The clients are attached right after the load call; the WebView delivers page callbacks
	 * later on the UI thread, so onPageFinished reaches webclient.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.loadUrl("file:///android_asset/src/pages/search/index.html");
		webView.setWebViewClient(webclient);
		webView.setWebChromeClient(wcclient);
	}

}
