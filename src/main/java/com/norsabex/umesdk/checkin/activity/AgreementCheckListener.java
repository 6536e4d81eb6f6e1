package com.norsabex.umesdk.checkin.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.norsabex.umesdk.flightstatus.R;

/**
 * The next button is clickable only while both cb_1 and cb_2 are checked; either flag alone is not
 * enough.
 */
final class AgreementCheckListener implements OnCheckedChangeListener {
	final CheckInfoActivity activity;

	AgreementCheckListener(CheckInfoActivity checkInfoActivity) {
		activity = checkInfoActivity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (compoundbutton.getId() == R.id.cb_1)
			activity.agreeEnabled = flag;
		else if (compoundbutton.getId() == R.id.cb_2)
			activity.checkEnabled = flag;
		if (activity.agreeEnabled && activity.checkEnabled) {
			activity.nextButton.setClickable(true);
			// -1 is ARGB 0xFFFFFFFF (white) and -7829368 is 0xFF888888 (grey), marking enabled and
			// disabled.
			activity.nextButton.setTextColor(-1);
			return;
		} else {
			activity.nextButton.setClickable(false);
			activity.nextButton.setTextColor(-7829368);
			return;
		}
	}
}
