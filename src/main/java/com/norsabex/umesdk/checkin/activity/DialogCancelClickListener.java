/*
 * Dismisses the seat screen's alert dialog and then finishes that screen, so cancelling leaves
 * seat selection.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;

final class DialogCancelClickListener implements android.view.View.OnClickListener {

	DialogCancelClickListener(CheckInfoSelectSeats seats) {
		this.seats = seats;
	}

	public final void onClick(View view) {
		seats.alertDialog.dismiss();
		seats.finish();
	}

	final CheckInfoSelectSeats seats;
}
