/*
 * Closes the seat screen with RESULT_OK when a result broadcast arrives.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResultBroadcastReceiver extends BroadcastReceiver {
    ResultBroadcastReceiver(CheckInfoSelectSeats seats) {
		this.seats = seats;
	}

	public final void onReceive(Context context, Intent intent) {
		// A missing result extra counts as true, so only an explicit false leaves the screen open.
		if (intent.getBooleanExtra("result", true)) {
			seats.setResult(Activity.RESULT_OK);
			seats.finish();
		}
	}

	final CheckInfoSelectSeats seats;
}
