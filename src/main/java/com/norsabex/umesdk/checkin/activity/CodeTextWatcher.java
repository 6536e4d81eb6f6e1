package com.norsabex.umesdk.checkin.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CodeTextWatcher implements TextWatcher{
	CodeTextWatcher(CheckLoginActivity activity) {
		this.activity = activity;
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

	public final void afterTextChanged(Editable editable) {
		// Six or more characters set loading. Next is enabled only when inputReady is set too.
		if (editable.length() >= 6) {
			activity.loading = true;
			if (activity.inputReady) {
				activity.nextButton.setEnabled(true);
				return;
			}
		} else {
			// A shorter code turns Next off.
			activity.loading = false;
			activity.nextButton.setEnabled(false);
		}
	}

	final CheckLoginActivity activity;
}
