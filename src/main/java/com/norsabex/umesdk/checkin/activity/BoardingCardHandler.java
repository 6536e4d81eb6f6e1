/*
 * Applies network replies to the boarding-card screen, choosing by message.what and by the
 * "requestid" int in the message bundle. A what of 1 with the boarding-card request id hands the
 * bundle to the activity's static handler. A what of 3 hides the barcode and prompt. A what of 2
 * hides them only for the boarding-card request, then shows a network-error alert for any request.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;

final class BoardingCardHandler extends Handler {
	final BoardingCardActivity activity;

	BoardingCardHandler(BoardingCardActivity boardingCardActivity) {
		activity = boardingCardActivity;
	}

	public final void handleMessage(Message message) {
		Bundle bundle = message.getData();
		int requestid = bundle.getInt("requestid");
		switch (message.what) {
		case 3:
			activity.barcodeImage.setVisibility(View.INVISIBLE);
			activity.promptMessage.setVisibility(View.INVISIBLE);
			return;

		case 1:
			if (requestid == ConstNet.REQ_BOARDING_CARD) {
				BoardingCardActivity.handleBoardingCard(activity, message.getData());
				break;
			}
			break;

		case 2:
			if (requestid == ConstNet.REQ_BOARDING_CARD) {
				activity.barcodeImage.setVisibility(View.INVISIBLE);
				activity.promptMessage.setVisibility(View.INVISIBLE);
			}
			activity.showAlertDialog(activity
					.getString(R.string.net_work_error));
			break;
		}
	}
}
