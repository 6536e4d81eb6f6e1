/*
 * Handles the OK button of the result screen's alert dialog by dismissing the dialog and then
 * closing the activity behind it.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;

final class AlertOkListener implements android.view.View.OnClickListener {
	final CheckinfoResultActivity activity;

	AlertOkListener(
			CheckinfoResultActivity checkinfoResultActivity) {
		activity = checkinfoResultActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
