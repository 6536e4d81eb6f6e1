package com.norsabex.umesdk.checkin.activity;

import android.text.InputType;

import com.norsabex.ckisdk.view.CertSelectListener;

final class CheckMethodPickListener implements CertSelectListener {
	CheckMethodPickListener(CheckLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCertSelected(String cert, int i) {
		activity.certName = cert;
		// Index i is used for both certTypeCodes and certTypeHints, so the two lists must stay
		// aligned.
		activity.certType = activity.certTypeCodes.get(i);
		activity.ticketHint = activity.certTypeHints.get(i);
		activity.certNameText.setText(cert);
		activity.certTypeText.setText(activity.certName);
		activity.ticketEdit.setText("");
		activity.ticketEdit.setHint(activity.ticketHint);
		// The old ticket text is cleared.
		activity.ticketEdit.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	final CheckLoginActivity activity;
}
