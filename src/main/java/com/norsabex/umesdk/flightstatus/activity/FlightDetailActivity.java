/*
 * Shows one flight's status in a WebView page loaded from the app's assets and links that page to
 * native code. When a page finishes loading, flight data comes either from the launching Intent's
 * "data" extra or from a network query made through doBusiness. Query results arrive on
 * flowHandler, are turned into JSON and passed to the page's render function. The injected script
 * gives the page a jsInterface object whose calls become prompt() messages, which onJsPrompt
 * parses to run the go, refresh, follow and unfollow actions. Follow and unfollow responses return
 * through the same handler, are reported to the page with showFollowResult, and are mirrored into
 * the follow list kept by Tools.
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
import com.norsabex.umesdk.flightstatus.data.c2s.C2sAddAttention;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSubFlightstatus;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.Tools;

import java.util.ArrayList;
import java.util.List;

public class FlightDetailActivity extends AbstractActivity {
	
	/**
	 * 航班动态信息列表
	 */
	S2cFlyStatusOrFlyList s2cFlyStatusOrFlyList;
	
	/**
	 * js注入字符串
	 */
	private static final String WEBVIEWJSDEC =
	"javascript:(function JsAddJavascriptInterface_(){"+
	    "if (typeof(window.jsInterface)!='undefined') {"+
	        " console.log('window.jsInterface_js_interface_name is exist!!');"+
	        "} else {"+
	            "   window.jsInterface = {"+
	                "         onNativeFunction:function(funct,arg0,arg1,arg2) {"+
				       "       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); },"+
	            "};"+
	    "}"+
	"})()";  
	
	/**
	 * 页面加载回调
	 */
	private final WebViewClient webclient = new WebViewClient() {
		// Returning true cancels the navigation, so a link or redirect to any location outside the
		// asset folder is dropped rather than opened in this WebView.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the SDK's own pages load here; an outside page would get the data and the bridge.
			return !url.startsWith("file:///android_asset/");
		}

		@Override
		public void onPageStarted(final WebView view, final String url,
				final Bitmap favicon) {
		}

		// The bridge script is queued after the render or query step, so window.jsInterface is
		// defined again after each finished page load.
		@Override
		public void onPageFinished(final WebView view, final String url) {
			Intent in = getIntent();
			// A "data" extra means the caller supplied the candidate flights as an array, so the
			// page is rendered without a network query.
			if (in!=null && in.getExtras() != null && in.getExtras().containsKey("data")) {
				Object[] ss = (Object[])in.getExtras().getSerializable("data");
				// The last entry whose departure, arrival and flight number match DEP_CODE,
				// DES_CODE and F_NUM is kept as a one-element list; with no match the field keeps
				// its earlier value, which starts as null.
				for (Object object : ss) {
					S2cSearchFlyByCode s2cFlyByCode = (S2cSearchFlyByCode)object;
					if (DEP_CODE.equals(s2cFlyByCode.getPairport1()) && DES_CODE.equals(s2cFlyByCode.getPairport2()) && F_NUM.equals(s2cFlyByCode.getPflycode())) {
						s2cFlyStatusOrFlyList = new S2cFlyStatusOrFlyList();
						s2cFlyStatusOrFlyList.setPflystatus(new S2cSearchFlyByCode[] { s2cFlyByCode });
					}
				}

				String json = gson.toJson(s2cFlyStatusOrFlyList);
				String attentionJson = gson.toJson(Tools.getAttentions());
				// Each value goes through jsString, so quotes or percent signs inside the JSON
				// reach render as plain text; the fourth argument is always the literal 'true'.
				json = "javascript:render(" + jsString(UA) + "," + jsString(json) + "," + jsString(attentionJson) + ",'true')";
				webView.loadUrl(json);
			} else {
				// With no extras the flight is fetched, and the page is rendered later from
				// flowHandler through dealSuccessRefresh.
				service();	
			}
			
			// If window.jsInterface already exists, the script only logs, so running it again
			// leaves the current object in place.
			webView.loadUrl(WEBVIEWJSDEC);
		}

		@Override
		public void onLoadResource(final WebView view, final String url) {
			
		}

	};

	
	/**
	 * js后台响应
	 */
	private final WebChromeClient wcclient = new WebChromeClient() {
		// Every confirm() dialog is answered as cancelled, and nothing is shown to the user.
		@Override
		public boolean onJsConfirm(final WebView view, final String url, final String message,
				final JsResult result) {
			result.cancel();
			return true;
		}

		@Override
		public boolean onJsPrompt(final WebView view, final String url, final String message,
				final String defaultValue, final JsPromptResult result) {
			// Messages from the injected onNativeFunction are JSON with obj, func and args. A
			// prompt whose text lacks "jsInterface" returns false, so the WebView handles it as a
			// normal prompt.
			if (!TextUtils.isEmpty(message) && message.contains("jsInterface")) {
				JSParamInf jsParamInf = gson.fromJson(message,JSParamInf.class);
				if (jsParamInf != null && jsParamInf.getFunc() != null) {
					// Unknown names and goAirport do nothing, but the prompt is still cancelled
					// below, so the page's prompt() call returns null.
					switch (jsParamInf.getFunc()) {
					case "goAirport":
						
						break;
					case "go":
						// JSON.stringify turns missing arguments into null, so go('AB123') arrives
						// as args ["AB123", null, null]; isEmptyString treats null as empty.
						if (!isEmptyString(jsParamInf.getArgs()[0])) {
							String f_num = jsParamInf.getArgs()[0];
							go(f_num);
						}
						break;
					case "refresh":
						// Refresh runs only when both the departure and arrival cities are
						// non-empty.
						if (!isEmptyString(jsParamInf.getArgs()[0]) && !isEmptyString(jsParamInf.getArgs()[1])) {
							String s = jsParamInf.getArgs()[0];
							String e = jsParamInf.getArgs()[1];
							refresh(s,e);
						}
						break;
					case "attentionService":
						attentionService();
											
						break;
					case "cancelAttentionService":
						cancelAttentionService();
						break;
					default:
						break;
					}
				}
				result.cancel();
				return true;
			}
			return false;
		}

	};
	
	/**
	 * 接口回调的handle
	 */
	private final Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			Bundle bundle = msg.getData();
			// requestid matches the first Resp argument: REQ_SEARCHFLYBYCODE for the flight query
			// (service and refresh), 0 for follow, REQ_DELETE_ATTENTION for unfollow. what 2 shows the not-found toast whatever
			// the request.
			int requestId = bundle.getInt("requestid");
			// A what of 1 carries a parsed response in the "data" extra, and its type depends on
			// requestid; requestid values not listed here are ignored.
			switch (msg.what) {
			case 1:
				if (requestId == ConstNet.REQ_SEARCHFLYBYCODE) {
					// This replaces the loaded flight list, so a follow made after a refresh uses
					// the refreshed first entry.
					s2cFlyStatusOrFlyList = (S2cFlyStatusOrFlyList)bundle.getSerializable("data");
					dealSuccessRefresh();
				} else if (requestId == 0) {  
					S2cSubFlightstatus flightstatus = (S2cSubFlightstatus)bundle.getSerializable("data");
					dealSuccessFlightAttention(flightstatus); 
				} else if (requestId == ConstNet.REQ_DELETE_ATTENTION) {
					S2cCancelSubFs cancelSubFs = (S2cCancelSubFs)bundle.getSerializable("data");
					dealSuccessDeleteAttention(cancelSubFs);
				}
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "很抱歉，暂时未查询到航班信息！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 航班关注相关
	 */
	private long subId;
    
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// loadUrl only starts an asynchronous load, so the clients set on the next lines receive
		// this page's callbacks.
		super.onCreate(savedInstanceState);
		webView.loadUrl("file:///android_asset/src/pages/detail/index.html");
		webView.setWebViewClient(webclient);
		webView.setWebChromeClient(wcclient);
	}

	/**
	 * 判断字符串是否为空
	 */
	static boolean isEmptyString(final String string) {
		// Only null and zero length count as empty; a string of spaces counts as non-empty.
		if (string == null || string.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 航班详情查询服务
	 */
	final void service() {
		// Only the flight number and date are required; the city codes are sent even when empty.
		// The cache key is built from number, arrival, departure and date, in that order.
		if (!TextUtils.isEmpty(F_NUM) && !TextUtils.isEmpty(F_DATE) ) {
			C2sSearchFlyByCode c2sSearchFlyByCode = new C2sSearchFlyByCode();
			c2sSearchFlyByCode.setRflycode(F_NUM);
			c2sSearchFlyByCode.setRdate(F_DATE);
			c2sSearchFlyByCode.setRendcity(DES_CODE);
			c2sSearchFlyByCode.setRstartcity(DEP_CODE);
			String key = Tools.getKey(getApplicationContext(), new String[]{F_NUM,DES_CODE,DEP_CODE,F_DATE});
			
			Req req = new Req("query", ConstNet.REQUEST_searchflybycode, c2sSearchFlyByCode, 3, key);
			// The class name tells the response layer which type to parse into, and
			// REQ_SEARCHFLYBYCODE is the requestid flowHandler checks before calling
			// dealSuccessRefresh.
			Resp resp = new Resp(ConstNet.REQ_SEARCHFLYBYCODE, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler);
			doBusiness(req, resp);
		} else {
			Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 刷新航班详情
	 * @param startCity 出发城市
	 * @param endCity 到达城市
	 */
	final void refresh(final String startCity,final String endCity) {
		// Unlike service, this sends no emptiness check, and the cities from the page go only into
		// this request and its key; DEP_CODE and DES_CODE are left unchanged.
		C2sSearchFlyByCode c2sSearchFlyByCode = new C2sSearchFlyByCode();
		c2sSearchFlyByCode.setRflycode(F_NUM);
		c2sSearchFlyByCode.setRdate(F_DATE);
		c2sSearchFlyByCode.setRendcity(endCity);
		c2sSearchFlyByCode.setRstartcity(startCity);
		String key = Tools.getKey(getApplicationContext(), new String[]{F_NUM,endCity,startCity,F_DATE});
		
		Req req = new Req("query", ConstNet.REQUEST_searchflybycode, c2sSearchFlyByCode, 3, key);
		Resp resp = new Resp(ConstNet.REQ_SEARCHFLYBYCODE, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler);
		doBusiness(req, resp);
	}
	
	/**
	 * 跳转航班详情页面
	 * @param flightNum 航班号
	 */
	final void go(final String flightNum) {
		// The new instance starts with no extras, so its onPageFinished takes the service() path.
		F_NUM = flightNum;
		Intent in = new Intent();
		in.setClass(this, FlightDetailActivity.class);
		startActivity(in);
	}
	
	/**
	 * 航班详情关注服务
	 */
	final void attentionService() {
		// With no loaded flight, the page is told that the follow failed ('0') and no request is
		// sent.
		if (s2cFlyStatusOrFlyList == null || s2cFlyStatusOrFlyList.getPflystatus() == null
				|| s2cFlyStatusOrFlyList.getPflystatus().length == 0) {
			webView.loadUrl("javascript:showFollowResult('subscribe','0')");
			return;
		}
		Req req = new Req("query", ConstNet.REQUEST_subflightstatus, getC2sAddAttention(), 3, "");
		// A requestid of 0 is what flowHandler matches to send the reply to
		// dealSuccessFlightAttention.
		Resp resp = new Resp(0, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cSubFlightstatus", flowHandler);
		doBusiness(req, resp);
	}
	
	/**
	 * 获取接口数据
	 */
	private C2sAddAttention getC2sAddAttention() {
		// attentionService checked that a flight list with at least one entry is loaded. Element 0
		// is the flight that gets followed.
		S2cSearchFlyByCode pflys = s2cFlyStatusOrFlyList.getPflystatus()[0];
		
		// The flight number, first date and both airports of the chosen flight, plus the global
		// user id, form the follow request.
		C2sAddAttention c2sAddAttention = new C2sAddAttention(); 
		c2sAddAttention.setRflightno(pflys.getPflycode());
		c2sAddAttention.setRflightdate(pflys.getPdate1());
		c2sAddAttention.setRfromcity(pflys.getPairport1());
		c2sAddAttention.setRtocity(pflys.getPairport2());
		c2sAddAttention.setUserId(Global.get_userId());
		
		return c2sAddAttention;
	}
	
	/**
	 * 航班取消关注服务
	 */
	final void cancelAttentionService() {
		// The last stored entry that matches departure, arrival, date and flight number supplies
		// subId. With no match, subId keeps its previous value, 0 if never set, and the request
		// carries that value.
		List<AttentionData> as = Tools.getAttentionList();
		if (as != null && as.size() > 0) {
			for (int i = 0;i < as.size();i++) {
				AttentionData a = as.get(i);
				if (DEP_CODE.equals(a.getPcity1()) && DES_CODE.equals(a.getPcity2()) && F_DATE.equals(a.getPdate1()) 
						&& F_NUM.equals(a.getPflycode())) {
					subId = a.getSubId();
				}
			}
		}
		
		C2sCancelSubFs req_data = new C2sCancelSubFs();
		List<String> subList = new ArrayList<String>();
		// The id is sent as decimal text in a one-element list; for example, 42 becomes ["42"].
		subList.add(subId + "");
		req_data.setSubidList(subList);
		
		Req req = new Req("query", ConstNet.REQUEST_cancelsubfs, req_data, 3,"");
		// REQ_DELETE_ATTENTION routes the reply to dealSuccessDeleteAttention, and the text is the
		// failure message passed to the response layer.
		Resp resp = new Resp(ConstNet.REQ_DELETE_ATTENTION, "对不起，删除关注失败", "com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs", flowHandler);
		doBusiness(req, resp);
	}
	
	/**
	 * 处理取消关注接口返回信息
	 * @param deleteAttention 取消关注接口返回数据
	 */
	final void dealSuccessDeleteAttention(final S2cCancelSubFs deleteAttention) {
			// Only a result of 0 removes the entry with this subId from the stored list; a null
			// response or any other result is reported to the page as '0'.
			if (deleteAttention != null && deleteAttention.getResult() == 0) {
				String json = "javascript:showFollowResult('cancelSubscribe','1')";
				webView.loadUrl(json);
				Tools.removeAttention(subId);
			} else {
				String json = "javascript:showFollowResult('cancelSubscribe','0')";
				webView.loadUrl(json);
			}
	}
	
	/**
	 * 关注航班接口返回处理
	 * @param flightAttention 关注接口返回数据
	 */
	final void dealSuccessFlightAttention(final S2cSubFlightstatus flightAttention) {
		// A null response leaves the page without any showFollowResult call.
		if (flightAttention == null) {
			return;
		} else {
			long result = flightAttention.getResult();
			if (result == 0) {  //关注成功
				String json = "javascript:showFollowResult('subscribe','1')";
				webView.loadUrl(json);
				
				// The first entry is the same flight that getC2sAddAttention sent. The server's
				// psubid is stored with it so cancelAttentionService can find this record later.
				// Results other than 0, -1 and -2 update nothing.
				S2cSearchFlyByCode pflys = s2cFlyStatusOrFlyList.getPflystatus()[0];
				
				AttentionData attentionData = new AttentionData();
				attentionData.setPcity1(pflys.getPairport1());
				attentionData.setPcity2(pflys.getPairport2());
				attentionData.setPdate1(pflys.getPdate1());
				attentionData.setPflycode(pflys.getPflycode());
				attentionData.setSessionId("");
				attentionData.setSubId(flightAttention.getPsubid());
				
				Tools.add2AttentionList(attentionData);
			} else if (result == -1) {  //关注失败
					String json = "javascript:showFollowResult('subscribe','0')";
					webView.loadUrl(json);
			} else if (result == -2) {  //已关注此航班
					String json = "javascript:showFollowResult('subscribe','-2')";
					webView.loadUrl(json);
					Toast.makeText(getApplicationContext(), "你已关注此航班！", Toast.LENGTH_SHORT).show();
			} 
		}
	}
	
	
	/**
	 * 处理航班查询结果并渲染页面
	 */
	final void dealSuccessRefresh() {
		// The list built for the SDK replaces pflystatus, which is the array that the following
		// steps and the page's JSON read.
		if (s2cFlyStatusOrFlyList != null)
			s2cFlyStatusOrFlyList.setPflystatus(s2cFlyStatusOrFlyList.getS2cFlightStatusReturnForSDKList());

		// Only a ptype of "1" gets the route handling below; any other value is rendered as
		// received.
		if(s2cFlyStatusOrFlyList != null && "1".equals(s2cFlyStatusOrFlyList.getPtype())) {
			S2cSearchFlyByCode[] pflys = s2cFlyStatusOrFlyList.getPflystatus();
			boolean isOneList = false;  //是否从列表也进入
			// When the launching Intent names FlightListActivity as its origin, the route codes
			// come from the dep_code and des_code extras and the list is narrowed to the matching
			// flight.
			if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("")) {
				String from = getIntent().getExtras().getString("");
				if (from != null && from.equals("FlightListActivity")) {
					isOneList = true;
				}
				if (isOneList && pflys != null) {  //从列表页进入
					DEP_CODE = getIntent().getExtras().getString("dep_code");
					DES_CODE = getIntent().getExtras().getString("des_code");
					for (S2cSearchFlyByCode s2cFlyByCode : pflys) {
						if (DEP_CODE.equals(s2cFlyByCode.getPairport1()) && DES_CODE.equals(s2cFlyByCode.getPairport2()) && F_NUM.equals(s2cFlyByCode.getPflycode())) {
							s2cFlyStatusOrFlyList = new S2cFlyStatusOrFlyList();
							s2cFlyStatusOrFlyList.setPflystatus(new S2cSearchFlyByCode[] { s2cFlyByCode });
						}
					}
			    } //若不是从列表页进入，且航班出港地和目的地不止一个，跳转列表页，否则不会
			}
				
			// For example, two entries opened from outside the list page are handed to
			// FlightListActivity under "data" and this screen closes; a single entry instead sets
			// DEP_CODE and DES_CODE from its airports.
			if (!isOneList && pflys != null && pflys.length > 1) {
				Intent in = new Intent();
				Bundle ports = new Bundle();
			    ports.putSerializable("data", pflys);//賦值 
			    in.putExtras(ports);
				in.setClass(this, FlightListActivity.class);
				startActivity(in);
				finish();
				return ;
		    } else if (!isOneList && pflys != null && pflys.length != 0) {
		    	DEP_CODE = pflys[0].getPairport1();
		    	DES_CODE = pflys[0].getPairport2();
		    }
		}
		
		String json = gson.toJson(s2cFlyStatusOrFlyList);
		String attentionJson = gson.toJson(Tools.getAttentions());
		// This render call adds a fifth argument, L_ZH, which the call in onPageFinished does not
		// pass.
		json = "javascript:render(" + jsString(UA) + "," + jsString(json) + "," + jsString(attentionJson) + ",'true'," + jsString(L_ZH) + ")";
		webView.loadUrl(json);
	}

	/**
	 * 将值转换为JavaScript字符串字面量
	 */
	private String jsString(final Object value) {
		// For example, ab"c becomes "ab\"c", and a % becomes \u0025, which loadUrl does not decode. A
		// null value becomes the four-letter text null.
		return gson.toJson(String.valueOf(value)).replace("%", "\\u0025");
	}

}
