package com.norsabex.umesdk.checkin.activity;

import com.norsabex.ckisdk.view.CertSelectListener;

final class CheckMethodPickListener implements CertSelectListener {
	CheckMethodPickListener(CheckLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCertSelected(String cert, int i) {
		activity.certName = cert;
		// Index i is used for both pendingTickets and pendingPhones, so the two lists must stay
		// aligned.
		activity.certType = (String) activity.pendingTickets.get(i);
		activity.ticketHint = (String) activity.pendingPhones.get(i);
		activity.certNameText.setText(cert);
		activity.certTypeText.setText(activity.certName);
		activity.ticketEdit.setText("");
		activity.ticketEdit.setHint(activity.ticketHint);
		// The old ticket text is cleared. Input type 1 is plain text.
		activity.ticketEdit.setInputType(1);
	}

	final CheckLoginActivity activity;
}
