/*
 * Runs the code button's countdown as a chain of delayed what 1 messages. A what of 0 or below
 * starts it, each tick counts down one second, and what 2 cancels it.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Handler;
import android.os.Message;

import com.norsabex.umesdk.flightstatus.R;

// Drives the 60 second resend countdown on the verification code button.
final class CountdownHandler extends Handler {
	CountdownHandler(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		if (message.what <= 0) {
			// Pending ticks are removed first so that a restart never runs two chains at once.
			activity.countdownHandler.removeMessages(1);
			countdown = 60;
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setText(countdown + "秒后重新获取");
			activity.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
		} else if (message.what == 1) {
			countdown--;
			// Starting from 60, the sixtieth tick reaches 0 about sixty seconds later and
			// re-enables the button without scheduling another tick.
			if (countdown == 0) {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText(R.string.regist_get_auth_no);
			} else {
				activity.getCodeButton.setText(countdown + "秒后重新获取");
				activity.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
			}
		} else if (message.what == 2) {
			activity.countdownHandler.removeMessages(1);
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText(R.string.regist_get_auth_no);
		}
	}

	final CheckLoginActivity activity;
	private int countdown;
}
