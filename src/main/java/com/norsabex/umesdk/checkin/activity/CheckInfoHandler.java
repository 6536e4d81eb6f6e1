/*
 * Applies replies for the check-in info request to its activity. A what of 1 with the check-in
 * info request id stores the parsed S2cCheckinInfo on the activity, shows it and makes the next
 * button visible. A what of 2 shows a short failure toast. A what of 3, or any other request id,
 * changes nothing.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinInfo;
import com.norsabex.umesdk.helper.ConstNet;

final class CheckInfoHandler extends Handler {
	final CheckInfoActivity activity;

	CheckInfoHandler(CheckInfoActivity checkInfoActivity) {
		activity = checkInfoActivity;
	}

	public final void handleMessage(Message message) {
		Bundle bundle = message.getData();
		int requestid = bundle.getInt("requestid");
		switch (message.what) {
		case 3:
			return;
		case 1:
			if (requestid == ConstNet.REQ_CHECK_IN_INFO) {
				activity.checkinInfo = (S2cCheckinInfo) bundle.getSerializable("data");
				CheckInfoActivity.showCheckinInfo(activity, activity.checkinInfo);
				activity.nextButton.setVisibility(View.VISIBLE);
				return;
			}
			break;
		case 2:
			Toast.makeText(activity.getApplicationContext(), "失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
