/*
 * Requests an SMS verification code for the phone typed on the login screen, after checking that
 * the number is exactly 11 characters, and starts the resend countdown.
 */
package com.norsabex.umesdk.checkin.activity;

import android.text.TextUtils;
import android.view.View;

import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sVericode;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;

final class GetVericodeClickListener implements android.view.View.OnClickListener {

	GetVericodeClickListener(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.verifyCodeEdit.requestFocus();
		String phone = activity.phoneEdit.getText().toString();
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			// The phone is saved under cki_phoneNum before the request is sent.
			PreferenceData.putMQCString("cki_phoneNum", phone);
			C2sVericode c2sVericode = new C2sVericode();
			c2sVericode.setRmob(phone);
			Req req = new Req("query", ConstNet.REQUEST_GETCODE, c2sVericode, 3, "");
			// The reply is read as AccountResponse, which CheckLoginHandler expects for this
			// request id, and the activity's initHandler receives it.
			Resp resp = new Resp(ConstNet.REQ_GET_MOBILE_VALIDATECODE, activity.getString(R.string.get_vericode_fail_title), "com.norsabex.umesdk.checkin.data.s2c.AccountResponse", activity.initHandler);
			// The countdown starts before the request and disables the button, so it cannot be
			// tapped again while waiting.
			activity.countdownHandler.sendEmptyMessage(0);
			activity.doBusiness(req, resp);
		} else {
			Tools.showToast(activity.getApplicationContext(), activity.getString(R.string.phone_length_error));
		}
	}

	final CheckLoginActivity activity;
}
