/*
 * Handles the cancel button of the verification-code dialog: it hides the soft keyboard, dismisses
 * the dialog, clears the activity's reference so a later prompt builds a new dialog, and closes
 * the result screen.
 */
package com.norsabex.umesdk.checkin.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class AuthcodeCancelListener implements OnClickListener {
	final CheckinfoResultActivity activity;

	AuthcodeCancelListener(CheckinfoResultActivity checkinfoResultActivity) {
		activity = checkinfoResultActivity;
	}

	@Override
	public final void onClick(View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
		activity.authcodeDialog.dismiss();
		activity.authcodeDialog = null;
		activity.finish();
	}
}
