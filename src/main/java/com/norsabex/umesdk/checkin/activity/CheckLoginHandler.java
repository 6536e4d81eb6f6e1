package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norsabex.umesdk.checkin.data.s2c.AccountResponse;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckInit;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravels;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;

final class CheckLoginHandler extends Handler {

	CheckLoginHandler(CheckLoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles trip, verification code and check-in method replies. The progress indicator is
	 * hidden for every message before dispatch.
	 */
	public final void handleMessage(Message message) {
		activity.hideProgress();
		Bundle bundle = message.getData();
		int requestId = bundle.getInt("requestid");
		switch (message.what) {
			case 1: 
				if (requestId == 2) {
					activity.checkinTravels = (S2cCheckinTravels) bundle.getSerializable("data");
					if (activity.checkinTravels != null) {
						int i = activity.checkinTravels.getResultCode();
						// The session key is stored even when the trip lookup then fails.
						if (activity.checkinTravels.getSessionKey() != null && !TextUtils.isEmpty(activity.checkinTravels.getSessionKey())) {
							PreferenceData.putMQCString("sessionkey", activity.checkinTravels.getSessionKey());
						}
						// Success needs a positive result code and a non-empty trip list.
						// Otherwise the server message is shown, with a fixed text if it is empty.
						if (i > 0 && activity.checkinTravels.getCheckinTravelInfoList() != null && activity.checkinTravels.getCheckinTravelInfoList().size() > 0) {
							Toast.makeText(activity.getApplicationContext(), "值机行程获取成功", 0).show();
							activity.openCheckinList();
						} else {
							String s = activity.checkinTravels.getResultMsg();
							if (TextUtils.isEmpty(s))
								Toast.makeText(activity.getApplicationContext(), "值机行程获取失败", 0).show();
							else
								Toast.makeText(activity.getApplicationContext(), s, 0).show();
						}
					}
					break;
				}
				if (requestId == 231) {
					AccountResponse accountResponse = (AccountResponse) bundle.getSerializable("data");
					// Here a result of 0 means the code was sent. A null payload counts as
					// failure.
					if (accountResponse != null && accountResponse.getResult() == 0)
						Tools.showToast(activity.getApplicationContext(), "验证码已发送");
					else
						Tools.showToast(activity.getApplicationContext(), "验证码获取失败");
				} else {
					if (requestId != 100)
						break;
					S2cCheckInit checkInit = (S2cCheckInit) bundle.getSerializable("data");
					if (checkInit != null && checkInit.getSupportedCkiMethods() != null) {
						// pendingTickets and pendingPhones are used as parallel lists.
						// CheckMethodPickListener reads both with the same index.
						activity.pendingTickets = checkInit.getSupportedCkiMethods();
						activity.pendingPhones = checkInit.getMarkedWords();
						if (activity.pendingTickets.size() > 0) {
							for (int i = 0; i < activity.pendingTickets.size(); i++) {
								String ticket = activity.getCertTypeName((String) activity.pendingTickets.get(i));
								// Display names are appended in the same order, so a picker index
								// maps back to pendingTickets.
								activity.pendingCertNos.add(ticket);
							}
							activity.showCertTypes(activity.pendingCertNos, activity.pendingPhones);
						}
					}
				}
				break;
			case 2: 
				// On failure the server message is preferred, with a fixed text as fallback. Other
				// request ids are ignored.
				if (requestId == 2) {
					activity.checkinTravels = (S2cCheckinTravels) bundle.getSerializable("data");
					if (activity.checkinTravels != null) {
						String s1 = activity.checkinTravels.getResultMsg();
						if (!TextUtils.isEmpty(s1))
							Toast.makeText(activity.getApplicationContext(), activity.checkinTravels.getResultMsg(), 0).show();
						else
							Toast.makeText(activity.getApplicationContext(), "暂无可值机行程", 0).show();
					} else {
						Toast.makeText(activity.getApplicationContext(), "暂无可值机行程", 0).show();
					}
				} else if (requestId == 231) {
					Toast.makeText(activity.getApplicationContext(), "验证码获取失败", 0).show();
				}
				break;
		}
	}

	final CheckLoginActivity activity;
}
