/*
 * Enables the login screen's Next button while its watched field holds any text, and disables the
 * button when the field is emptied.
 */
package com.norsabex.umesdk.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NonEmptyTextWatcher implements TextWatcher {
	
	NonEmptyTextWatcher(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	public final void afterTextChanged(Editable editable) {
		// Any non-empty text enables Next. It does not check inputReady or verifyCodeEntered.
		if (editable.length() > 0) {
			activity.nextButton.setEnabled(true);
		} else {
			// Emptying the field disables Next even when the phone and code watchers had enabled
			// it.
			activity.nextButton.setEnabled(false);
		}
	}

	final CheckLoginActivity activity;
}
