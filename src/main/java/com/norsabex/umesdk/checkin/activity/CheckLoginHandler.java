/*
 * Handles the login screen's network replies, keyed by message.what and the "requestid" int in the
 * message bundle, with the payload under "data". With what 1, a travel query stores its response
 * on the activity and opens the travel list, a code request shows whether the code was sent, and
 * an init reply fills the activity's cert type codes, hints and names before showing the picker.
 * With what 2, it only shows failure messages for travel and code requests.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norsabex.umesdk.checkin.data.s2c.AccountResponse;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckInit;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravels;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;

final class CheckLoginHandler extends Handler {

	CheckLoginHandler(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		// The progress indicator is hidden for every message, including what values that neither
		// case handles.
		activity.hideProgress();
		Bundle bundle = message.getData();
		int requestId = bundle.getInt("requestid");
		switch (message.what) {
			case 1: 
				if (requestId == ConstNet.REQ_CHECKINTRAVELS) {
					activity.checkinTravels = (S2cCheckinTravels) bundle.getSerializable("data");
					if (activity.checkinTravels != null) {
						int resultCode = activity.checkinTravels.getResultCode();
						// A non-empty session key is saved before the result code is checked, so
						// it is kept even when no travels come back. The check-in submit later
						// reads it back from preferences.
						if (activity.checkinTravels.getSessionKey() != null && !TextUtils.isEmpty(activity.checkinTravels.getSessionKey())) {
							PreferenceData.putMQCString("sessionkey", activity.checkinTravels.getSessionKey());
						}
						// Success needs a positive result code and at least one travel. For
						// example, result code 1 with an empty list falls to the failure toast,
						// which shows the server message when there is one.
						if (resultCode > 0 && activity.checkinTravels.getCheckinTravelInfoList() != null && activity.checkinTravels.getCheckinTravelInfoList().size() > 0) {
							Toast.makeText(activity.getApplicationContext(), "值机行程获取成功", Toast.LENGTH_SHORT).show();
							activity.openCheckinList();
						} else {
							String resultMsg = activity.checkinTravels.getResultMsg();
							if (TextUtils.isEmpty(resultMsg))
								Toast.makeText(activity.getApplicationContext(), "值机行程获取失败", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(activity.getApplicationContext(), resultMsg, Toast.LENGTH_SHORT).show();
						}
					}
					// This break leaves the switch, so a travel reply never reaches the code or
					// init branches. A null response shows nothing.
					break;
				}
				if (requestId == ConstNet.REQ_GET_MOBILE_VALIDATECODE) {
					AccountResponse accountResponse = (AccountResponse) bundle.getSerializable("data");
					// Only result 0 counts as sent, and a null response counts as failure.
					if (accountResponse != null && accountResponse.getResult() == 0)
						Tools.showToast(activity.getApplicationContext(), "验证码已发送");
					else
						Tools.showToast(activity.getApplicationContext(), "验证码获取失败");
				} else {
					// Any other request id is ignored.
					if (requestId != ConstNet.REQ_CHECKININIT)
						break;
					S2cCheckInit checkInit = (S2cCheckInit) bundle.getSerializable("data");
					if (checkInit != null && checkInit.getSupportedCkiMethods() != null) {
						// certTypeCodes and certTypeHints are used as parallel lists.
						// CheckMethodPickListener reads both with the same index.
						activity.certTypeCodes = checkInit.getSupportedCkiMethods();
						activity.certTypeHints = checkInit.getMarkedWords();
						// An empty code list shows no picker.
						if (activity.certTypeCodes.size() > 0) {
							for (int i = 0; i < activity.certTypeCodes.size(); i++) {
								String certTypeName = activity.getCertTypeName(activity.certTypeCodes.get(i));
								// Display names are appended in the same order, so a picker index
								// maps back to certTypeCodes.
								activity.certTypeNames.add(certTypeName);
							}
							activity.showCertTypes(activity.certTypeNames, activity.certTypeHints);
						}
					}
				}
				break;
			case 2: 
				// For a failed travel query the response is still stored on the activity. The
				// server message is shown when present, otherwise a fixed no-travels toast.
				if (requestId == ConstNet.REQ_CHECKINTRAVELS) {
					activity.checkinTravels = (S2cCheckinTravels) bundle.getSerializable("data");
					if (activity.checkinTravels != null) {
						String resultMsg = activity.checkinTravels.getResultMsg();
						if (!TextUtils.isEmpty(resultMsg))
							Toast.makeText(activity.getApplicationContext(), activity.checkinTravels.getResultMsg(), Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(activity.getApplicationContext(), "暂无可值机行程", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.getApplicationContext(), "暂无可值机行程", Toast.LENGTH_SHORT).show();
					}
				} else if (requestId == ConstNet.REQ_GET_MOBILE_VALIDATECODE) {
					Toast.makeText(activity.getApplicationContext(), "验证码获取失败", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	final CheckLoginActivity activity;
}
