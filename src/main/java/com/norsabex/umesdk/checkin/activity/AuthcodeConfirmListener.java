/*
 * Handles the confirm button of the verification-code dialog. It hides the keyboard and reads the
 * typed code. An empty code only shows a toast asking for one and leaves the dialog open.
 * Otherwise the code is written into the stored check-in request and the activity sends that
 * request again.
 */
package com.norsabex.umesdk.checkin.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckInMessage;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckIns;
import com.norsabex.umesdk.checkin.data.s2c.S2cCkiAuthcodeForPa;

final class AuthcodeConfirmListener implements OnClickListener {
	final CheckinfoResultActivity activity;
	final EditText authcodeText;
	final S2cCkiAuthcodeForPa authcodeInfo;

	AuthcodeConfirmListener(
			CheckinfoResultActivity checkinfoResultActivity, 
			EditText editText,
			S2cCkiAuthcodeForPa info) {
		activity = checkinfoResultActivity;
		authcodeText = editText;
		authcodeInfo= info;
	}

	@Override
	public final void onClick(View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
		String authCode = authcodeText.getText().toString();
		if (TextUtils.isEmpty(authCode)) {
			Toast.makeText(activity.getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			// Re-sends the query from the intent extra with the typed code in each message and the
			// code's session id. Nulling the field afterwards means the next prompt is rebuilt
			// around the new authcodeInfo.
			C2sPaCheckIns paCheckIns = (C2sPaCheckIns) activity.getIntent().getSerializableExtra("c2s");
			// An empty session id in the reply leaves the session id that the request already
			// carried.
			if (!TextUtils.isEmpty(authcodeInfo.getSessionId()))
				paCheckIns.setSessionId(authcodeInfo.getSessionId());
			for (C2sPaCheckInMessage message : paCheckIns.getPaCheckInMessages())
				message.setAuthCode(authCode);
			// Stores the changed request under the same "c2s" key that queryResult reads, so the
			// re-sent request carries the typed code.
			activity.getIntent().putExtra("c2s", paCheckIns);
			activity.queryResult();
			activity.authcodeDialog.dismiss();
			activity.authcodeDialog = null;
		}
	}
}
