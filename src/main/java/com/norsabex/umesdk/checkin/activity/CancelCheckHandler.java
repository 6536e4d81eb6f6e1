/*
 * Handles network replies for the cancel-check screen. A what of 2 reports failure to the SDK
 * callback, if one is registered, and shows a toast. A what of 1 with request id 100 reads an
 * S2cCancelCkiUrl from the bundle. With error code 0 it loads that reply's page URL into the
 * activity's WebView; otherwise it shows the server's message and reports the code through the
 * callback.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norsabex.umesdk.checkin.data.s2c.S2cCancelCkiUrl;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class CancelCheckHandler extends Handler {
	final CancelCheckActivity activity;

	CancelCheckHandler(CancelCheckActivity cancelCheckActivity) {
		activity = cancelCheckActivity;
	}

	public final void handleMessage(Message message) {
		if (message == null) {
			return;
		} else {
			Bundle bundle = message.getData();
			if (bundle == null) {
				return;
			} else {
				// A bundle without "requestid" gives 0, which matches no case, so a what of 1 then
				// does nothing.
				int requestId = bundle.getInt("requestid");

				switch (message.what) {
				default:
					break;
				case 2:
					if (NorsabexSdk.callback != null) {
						NorsabexSdk.callback.onCancelResult(-1);
						NorsabexSdk.callback
								.onNetResult(NorsabexSdk.CANCEL_CKI, -1, -1,
										activity.getResources().getString(
												R.string.net_work_error));
					}
					Tools.showToast(activity.getApplicationContext(), activity
							.getResources().getString(
									R.string.cancel_cki_url_error));
					break;
				case 1:
					switch (requestId) {
					default:
						break;
					case 100:
						S2cCancelCkiUrl s2cCancelCkiUrl = (S2cCancelCkiUrl) bundle
								.getSerializable("data");
						if (s2cCancelCkiUrl.getErrCode() == 0) {
							if (!TextUtils.isEmpty(s2cCancelCkiUrl
									.getPwPageUrl())) {
								// The page URL is decoded as UTF-8 percent-encoding, so "a%20b"
								// becomes "a b". If decoding gives nothing, the raw value is
								// loaded instead.
								String decodeString = null;
								try {
									decodeString = URLDecoder.decode(
											s2cCancelCkiUrl.getPwPageUrl(),
											"utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								if (TextUtils.isEmpty(decodeString)) {
									activity.webView.loadUrl(s2cCancelCkiUrl
											.getPwPageUrl());
								} else {
									activity.webView.loadUrl(decodeString);
								}
							} else
								Tools.showToast(activity.getApplicationContext(), activity
										.getResources().getString(
												R.string.cancel_cki_url_error));
						} else {
							Tools.showToast(activity.getApplicationContext(),
									s2cCancelCkiUrl.getErrMsg());
							if (NorsabexSdk.callback != null) {
								NorsabexSdk.callback
										.onNetResult(NorsabexSdk.CANCEL_CKI, 0, s2cCancelCkiUrl.getErrCode(), 
												s2cCancelCkiUrl.getErrMsg());
							}
							// Returning here skips the System.gc call below, which runs after
							// every other message that reaches the switch.
							return;
						}
						break;
					}
				}
				System.gc();
			}
		}
	}
}
