package com.norsabex.umesdk.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NonEmptyTextWatcher implements TextWatcher {
	
	NonEmptyTextWatcher(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int l) {}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int l) {}

	public final void afterTextChanged(Editable editable) {
		// Any non-empty text enables Next. It does not check inputReady or loading.
		if (editable.length() > 0) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
		}
	}

	final CheckLoginActivity activity;
}
