/*
 * Tracks whether the verification code field holds at least six characters and, together with the
 * phone watcher's inputReady flag, gates the Next button.
 */
package com.norsabex.umesdk.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher{
	CodeTextWatcher(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public final void afterTextChanged(Editable editable) {
		// Six or more characters set verifyCodeEntered. Next is enabled only when inputReady is set
		// too.
		if (editable.length() >= 6) {
			activity.verifyCodeEntered = true;
			if (activity.inputReady) {
				activity.nextButton.setEnabled(true);
				return;
			}
		} else {
			activity.verifyCodeEntered = false;
			// Dropping below six characters always disables Next, even when the phone is ready.
			activity.nextButton.setEnabled(false);
		}
	}

	final CheckLoginActivity activity;
}
