/*
 * Submits check-in once the confirm dialog is accepted. It turns each passenger on the seat screen
 * into one request message and wraps them in a C2sPaCheckIns. It passes that to the result
 * activity under "c2s" while closing the seat screen.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norsabex.umesdk.checkin.data.PassengerCardInfo;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckInMessage;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckIns;
import com.norsabex.umesdk.helper.PreferenceData;

final class ConfirmCheckInClickListener implements android.view.View.OnClickListener {
    ConfirmCheckInClickListener(CheckInfoSelectSeats seats, Dialog dialog) {
		this.seats = seats;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
		C2sPaCheckIns c2sPaCheckIns = new C2sPaCheckIns();
		// The array is sized to the passenger list, so the loop fills every slot, and an empty
		// list gives an empty array.
		C2sPaCheckInMessage[] c2sPaCheckInMessages = new C2sPaCheckInMessage[seats.passengers.size()];

		for (int i = 0; i < seats.passengers.size(); i++) {
			PassengerCardInfo passengerCardInfo = seats.passengers.get(i);
			C2sPaCheckInMessage c2sPaCheckInMessage = new C2sPaCheckInMessage();
			c2sPaCheckInMessage.setFfpType(passengerCardInfo.getTicketNo());
			c2sPaCheckInMessage.setFfpNum(passengerCardInfo.getPhone());
			c2sPaCheckInMessage.setTktNo(passengerCardInfo.getFirstName());
			c2sPaCheckInMessage.setCoupon(passengerCardInfo.getLastName());
			c2sPaCheckInMessage.setReservedSeatNum(passengerCardInfo.getCabin());
			// Each message carries the key last saved under "sessionkey" by the login or seat map
			// handler, or an empty string when none was saved.
			c2sPaCheckInMessage.setSessionKey(PreferenceData.getMQCString("sessionkey", ""));
			c2sPaCheckInMessages[i] = c2sPaCheckInMessage;
		}

		c2sPaCheckIns.setPaCheckInMessages(c2sPaCheckInMessages);
		if (!TextUtils.isEmpty(seats.sessionId))
			c2sPaCheckIns.setSessionId(seats.sessionId);
		Intent intent = new Intent(seats, CheckinfoResultActivity.class);
		intent.putExtra("c2s", c2sPaCheckIns);
		// The boarding receiver is registered before finish is called. The result activity is
		// started afterwards, using the finishing screen as context.
		seats.registerBoardingReceiver();
		seats.finish();
		seats.startActivity(intent);
	}

	final CheckInfoSelectSeats seats;
	final Dialog dialog;
}
