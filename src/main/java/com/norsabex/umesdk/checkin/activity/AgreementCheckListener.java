package com.norsabex.umesdk.checkin.activity;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.norsabex.umesdk.flightstatus.R;

/**
 * The next button is clickable only while both cb_1 and cb_2 are checked; either isChecked alone is not
 * enough.
 */
final class AgreementCheckListener implements OnCheckedChangeListener {
	final CheckInfoActivity activity;

	AgreementCheckListener(CheckInfoActivity checkInfoActivity) {
		activity = checkInfoActivity;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.cb_1)
			activity.agreeEnabled = isChecked;
		else if (buttonView.getId() == R.id.cb_2)
			activity.checkEnabled = isChecked;
		if (activity.agreeEnabled && activity.checkEnabled) {
			activity.nextButton.setClickable(true);
			// White marks enabled and grey disabled.
			activity.nextButton.setTextColor(Color.WHITE);
			return;
		} else {
			activity.nextButton.setClickable(false);
			activity.nextButton.setTextColor(Color.GRAY);
			return;
		}
	}
}
