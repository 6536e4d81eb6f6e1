package com.norsabex.umesdk.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {

	PhoneTextWatcher(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

	public final void afterTextChanged(Editable editable) {
		// Only exactly 11 characters count as a phone number. Next is enabled only if the code
		// watcher has already set loading.
		if (editable.length() == 11) {
			activity.getCodeButton.setEnabled(true);
			activity.inputReady = true;
			if (activity.loading) {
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
