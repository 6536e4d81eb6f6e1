/*
 * Handles the boarding-card screen's alert button: it dismisses the dialog and then finishes the
 * activity, so acknowledging the alert leaves the screen.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class BoardingCardDialogListener implements
		OnClickListener {
	final BoardingCardActivity activity;

	BoardingCardDialogListener(
			BoardingCardActivity boardingCardActivity) {
		activity = boardingCardActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.alertDialog.dismiss();
		activity.finish();
	}
}
