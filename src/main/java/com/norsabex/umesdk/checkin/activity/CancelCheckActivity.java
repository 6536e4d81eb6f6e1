/*
 * Cancels a check-in through a web page. onCreate sends a query for the cancel page address, built
 * from the check-in result. It then sets up a WebView with JavaScript, the CallBack bridge under
 * the name "androidcallback", and custom chrome and view clients. decodePageUrl stores the
 * URL-decoded page address. injectJsInterface defines window.jsInterface in the loaded page, which
 * sends calls through prompt(). The back key walks the WebView history before leaving the page.
 * CallBack forwards the page's cancel result to NorsabexSdk.callback.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sGetCancelCkiUrl;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 
 * 取消值机
 * 
 */
public class CancelCheckActivity extends AbstractActivity
{

	WebView webView;
	
	private CkiResultInfo ckiResult;
	/** 取消值机页面链接 */
	private String pageUrl;
	/** 标题 */
	private SystemTitle systemTitle;
	private Handler responseHandler = new CancelCheckHandler(this);
	/** 取消值机页面的WebChromeClient */
	private WebChromeClient chromeClient = new CancelCheckChromeClient(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_check_layout);
		
		systemTitle = (SystemTitle) findViewById(R.id.cancel_title_bar);
		systemTitle.resetAnim();
		systemTitle.setClickListener(systemBack);
		systemTitle.showAnim();
		systemTitle.requestFocus();
		TextView tv_title = (TextView) findViewById(R.id.system_title);
		tv_title.setText("取消值机");
		systemTitle.setBackActivity(this);
																																				// 设置BackActivity
		
		if (getIntent().getExtras() != null)
		{
			ckiResult = (CkiResultInfo) getIntent().getExtras().getSerializable("CkiResult");		
		}
		if (ckiResult != null)
		{
			C2sGetCancelCkiUrl cancelCheckWeb = new C2sGetCancelCkiUrl();
			cancelCheckWeb.setTktNo(ckiResult.getTktNo());
			cancelCheckWeb.setCoupon(ckiResult.getCoupon());
			// Flight number and airport codes are upper-cased only when present, so a null value
			// is left unset instead of throwing. The flight date is passed unchanged.
			if (ckiResult.getFlightNo() != null)
			{
				cancelCheckWeb.setFltNo(ckiResult.getFlightNo().toUpperCase());
			}
			cancelCheckWeb.setFlightDate(ckiResult.getFlightDate());
			if (ckiResult.getDeptAirportCode() != null)
			{
				cancelCheckWeb.setDeptCode(ckiResult.getDeptAirportCode().toUpperCase());
			}
			if (ckiResult.getDestAirportCode() != null)
			{
				cancelCheckWeb.setDestCode(ckiResult.getDestAirportCode().toUpperCase());
			}
			
			Req req = new Req("query", ConstNet.REQUEST_CANCEL_CKI_URL, cancelCheckWeb, 3, "");
			Resp resp = new Resp(100, "取消值机失败",
					"com.norsabex.umesdk.checkin.data.s2c.S2cCancelCkiUrl", responseHandler);
			this.doBusiness(req, resp);
		}
		
		webView = (WebView) findViewById(R.id.cancel_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new CallBack(this), "androidcallback");
		webView.setWebChromeClient(chromeClient);
		// The initial scale, zoom controls and wide viewport together let the page be laid out at
		// its full width and zoomed by the user.
		webView.setInitialScale(1);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new CancelCheckWebViewClient(this));
		// In onCreate this loads only if pageUrl was already stored through decodePageUrl;
		// otherwise the WebView starts empty.
		if (!TextUtils.isEmpty(pageUrl))
		{
			webView.loadUrl(pageUrl);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		/** 退出页面时加载空白页 */
		webView.loadUrl("about:blank");
		
		super.onDestroy();
	}

	/**
	 * 用UTF-8解码链接并保存为页面链接 <b>URLDecoder.decode(url, "UTF-8");</b>
	 */
	protected final boolean decodePageUrl(String url)
	{
		try
		{
			// For example "a%3Db+c" becomes "a=b c". If UTF-8 were unsupported, pageUrl would keep
			// its previous value and the method would still return true.
			pageUrl = URLDecoder.decode(url, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return true;
	}
	
	/**
	 * 注入内嵌浏览器JS应用程序接口
	 */
	public final void injectJsInterface()
	{
		// The script defines window.jsInterface only once per page. onNativeFunction('f',1,2,3)
		// calls prompt('{"obj":"jsInterface","func":"f","args":[1,2,3]}'), and that prompt reaches
		// the WebChromeClient's onJsPrompt, whose result is returned to the page.
		String jsString = "javascript:"
				+ "(function JsAddJavascriptInterface_(){"
				+ "if (typeof(window.jsInterface)!='undefined') {"
				+ " console.log('window.jsInterface_js_interface_name is exist!!');"
				+ "} else {"
				+ "   window.jsInterface = {"
				+ "         onNativeFunction:function(funct,arg0,arg1,arg2) {"
				+ "       return prompt(JSON.stringify({obj:'jsInterface',"
				+ "func:funct,args:[arg0,arg1,arg2]}));" + 	" },};}})()";
		webView.loadUrl(jsString);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only the release of the back key is taken, and only while the WebView has history. Every
		// other event, including the key-down, goes to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
		{
			if (webView.canGoBack())
			{
				webView.goBack();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * webview works
	 */
	public static class CallBack
	{
		final CancelCheckActivity activity;

		public CallBack(CancelCheckActivity activity)
		{
			this.activity = activity;
		}


		@JavascriptInterface
		public void refreshData()
		{
			// Bridge calls come on the WebView's own thread; the WebView is used on the UI thread.
			activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.injectJsInterface();
				}
			});
		}

		@JavascriptInterface
		public void showCkiCancelCloseButton(int errCode)
		{
		}

		@JavascriptInterface
		public void cancelCkiResult(int errCode, String errString)
		{
			// The debug logs also record when no callback is registered, because the result is
			// then dropped.
			if (NorsabexSdk.debug)
			{
				Log.d("SDK", "cancelCkiFailerrCode:"+errCode+"errMsg:"+errString);
				if (NorsabexSdk.callback == null)
				{
					Log.d("SDK", "callback==null:"+errCode);
				}
			}
			if (NorsabexSdk.callback != null)
			{	
				// Both callbacks run on the bridge thread, not the UI thread. The network result
				// is reported under CANCEL_CKI with the page's code and message.
				NorsabexSdk.callback.onCancelResult(errCode);
				NorsabexSdk.callback.onNetResult(NorsabexSdk.CANCEL_CKI, 0L, errCode, errString);
			}
		}
	}

}
