/*
 * Opens the login activity's cert type picker anchored at whichever view was clicked.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;

final class ClickDelegateListener implements android.view.View.OnClickListener {
	public final void onClick(View view) {
		activity.certTypePicker.showAtAnchor(view);
	}

	ClickDelegateListener(CheckLoginActivity activity) {
		this.activity = activity;
	}

	final CheckLoginActivity activity;
}
