package com.norsabex.umesdk.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {

	PhoneTextWatcher(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public final void afterTextChanged(Editable editable) {
		// Only exactly 11 characters count as a phone number. Next is enabled only if the code
		// watcher has already set verifyCodeEntered.
		if (editable.length() == 11) {
			activity.getCodeButton.setEnabled(true);
			activity.inputReady = true;
			if (activity.verifyCodeEntered) {
				activity.nextButton.setEnabled(true);
				return;
			}
		} else {
			// Any other length turns both buttons off and clears inputReady.
			activity.getCodeButton.setEnabled(false);
			activity.nextButton.setEnabled(false);
			activity.inputReady = false;
		}
	}

	final CheckLoginActivity activity;
}
