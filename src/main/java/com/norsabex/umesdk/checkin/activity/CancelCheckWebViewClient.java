/*
 * Leaves every URL load to the cancel-check WebView itself by returning false from
 * shouldOverrideUrlLoading. It re-runs the activity's JavaScript interface injection at page
 * start, page finish, each resource load and each history update.
 */
package com.norsabex.umesdk.checkin.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CancelCheckWebViewClient extends WebViewClient {
	final CancelCheckActivity activity;

	CancelCheckWebViewClient(CancelCheckActivity cancelCheckActivity) {
		activity = cancelCheckActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.injectJsInterface();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.injectJsInterface();
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		activity.injectJsInterface();
	}
	
	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		activity.injectJsInterface();
	}

}
