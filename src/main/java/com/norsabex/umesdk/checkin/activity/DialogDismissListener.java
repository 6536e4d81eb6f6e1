/*
 * Closes the dialog it was built with and then finishes the seat screen, so a click ends seat
 * selection rather than only hiding the dialog.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements android.view.View.OnClickListener {

    DialogDismissListener(CheckInfoSelectSeats seats, Dialog dialog) {
		this.seats = seats;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		seats.finish();
	}

	final CheckInfoSelectSeats seats;
	final Dialog dialog;
}
