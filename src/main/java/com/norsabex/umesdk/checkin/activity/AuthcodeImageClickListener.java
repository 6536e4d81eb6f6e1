/*
 * Requests a fresh verification code for the stored check-in request when the code image is
 * tapped; the activity also calls it after a wrong code. The reply goes to the activity's
 * resultHandler, with the authcode reply class named in the Resp. Nothing is sent when the intent
 * or its extras are missing.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;

import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckIns;

final class AuthcodeImageClickListener implements android.view.View.OnClickListener {
	final CheckinfoResultActivity activity;

	AuthcodeImageClickListener(CheckinfoResultActivity checkinfoResultActivity) {
		activity = checkinfoResultActivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.getIntent() == null
				|| activity.getIntent().getExtras() == null) {
			return;
		}
		C2sPaCheckIns paCheckIns = (C2sPaCheckIns) activity.getIntent()
				.getSerializableExtra("c2s");
		activity.doBusiness(new Req("query", "1040013", paCheckIns, 3, ""), new Resp(0, "获取验证码失败",
				"com.norsabex.umesdk.checkin.data.s2c.S2cCkiAuthcodeForPa", activity.resultHandler));
	}
}
