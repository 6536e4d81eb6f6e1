/*
 * Routes the cancel-check web page's JavaScript dialogs and loading events to the activity. Prompt
 * text containing "jsInterface" is parsed with the activity's Gson as a function call, and a
 * shareUrl call hands its first argument to decodePageUrl. Title and progress updates both re-run
 * the activity's interface injection.
 */
package com.norsabex.umesdk.checkin.activity;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norsabex.umesdk.flightstatus.activity.JSParamInf;

final class CancelCheckChromeClient extends WebChromeClient {
	final CancelCheckActivity activity;
	
	CancelCheckChromeClient(CancelCheckActivity cancelCheckActivity) {
		activity = cancelCheckActivity;
	}

	public final boolean onJsConfirm(WebView webview, String url, String msg,
            JsResult result) {
		// Every JavaScript confirm() is answered as cancelled, without the default dialog.
		result.cancel();
		return true;
	}

	public final boolean onJsPrompt(WebView webview, String url, String msg,
            String defaultValue, JsPromptResult result) {
		boolean isJsInterface = false;
		if (TextUtils.isEmpty(msg)) {
			// Returning false for an empty message, or for one without "jsInterface", lets WebView
			// handle the prompt in its default way.
			return isJsInterface;
		}else{
			if(msg.contains("jsInterface")){
				JSParamInf interf = activity.gson.fromJson(msg,
						JSParamInf.class);
				if(interf!=null&&interf.getFunc().equals("shareUrl")){
					activity.decodePageUrl(interf.getArgs()[0]);
					result.confirm("true");
				}
				result.cancel();
				return true;
			}
		}
		return isJsInterface;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.injectJsInterface();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.injectJsInterface();
	}

}
