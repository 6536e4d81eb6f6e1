package com.norsabex.umesdk.checkin.activity;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.norsabex.umesdk.helper.NorsabexSdk;

/**
 * webview works
 */
public class CancelCheckActivity$CallBack
{
	final CancelCheckActivity activity;

	public CancelCheckActivity$CallBack(CancelCheckActivity activity)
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
			NorsabexSdk.callback.onCancelResult(errCode);
			NorsabexSdk.callback.onNetResult(NorsabexSdk.CANCEL_CKI, 0L, errCode, errString);
		}
	}
}
