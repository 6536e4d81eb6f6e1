/*
 * Handles seat map and authorization code replies for the seat screen. A seat map reply either
 * shows its error or saves the session key and draws the map, and reports the outcome to the SDK
 * callback when one is set. An auth code reply swaps the progress bar for the code image, and a
 * what 2 failure reports a network error.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norsabex.umesdk.checkin.data.s2c.S2cCkiAuthcodeForPa;
import com.norsabex.umesdk.checkin.data.s2c.S2cSeatMapList;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.NorsabexSdk;

final class SeatMapHandler extends Handler {
    SeatMapHandler(CheckInfoSelectSeats seats) {
		this.seats = seats;
	}

	public final void handleMessage(Message message) {
		Bundle bundle = message.getData();
		int requestId = bundle.getInt("requestid");
		switch (message.what) {
			case 1:
				if (requestId == ConstNet.REQ_SHOWSEATMAP) {
					seats.seatMapList = (S2cSeatMapList) bundle.getSerializable("data");
					// Any nonzero error code stops here, so the session key is not saved and the
					// map is not drawn.
					if (seats.seatMapList.getErrorCode() != 0L) {
						seats.showAlertMessage(seats.seatMapList.getErrorMsg());
						
						if (NorsabexSdk.callback != null)
							NorsabexSdk.callback.onNetResult(NorsabexSdk.SEAT_MAP_REQUEST, 0L, seats.seatMapList.getErrorCode(), seats.seatMapList.getErrorMsg());
						return;
					}
					// On success the callback gets error code 0 and an empty message.
					if (NorsabexSdk.callback != null)
						NorsabexSdk.callback.onNetResult(NorsabexSdk.SEAT_MAP_REQUEST, 0L, seats.seatMapList.getErrorCode(), "");
					if (!TextUtils.isEmpty(seats.seatMapList.getSessionKey()))
						PreferenceData.putMQCString("sessionkey", seats.seatMapList.getSessionKey());
					seats.showSeatMapInfo();
					return;
				}
				if (requestId == 6) {
					S2cCkiAuthcodeForPa ckiAuthcodeForPa = (S2cCkiAuthcodeForPa) bundle.getSerializable("data");
					// A null payload counts as failure.
					if (ckiAuthcodeForPa == null || ckiAuthcodeForPa.getResultCode() != 0L) {
						Toast.makeText(seats.getApplicationContext(), "获取验证码失败，请稍后重试", Toast.LENGTH_SHORT).show();
						// The progress bar is hidden and the image view shown on both paths.
						seats.progressBar.setVisibility(View.GONE);
						seats.authCodeImage.setVisibility(View.VISIBLE);
					} else {
						seats.progressBar.setVisibility(View.GONE);
						seats.authCodeImage.setVisibility(View.VISIBLE);
						seats.showAuthCodeImage(ckiAuthcodeForPa);
					}
				}
				break;
			case 2:
				// A network failure passes -1 for both codes, while a server error passes 0 and
				// the server's code.
				if (NorsabexSdk.callback != null)
					NorsabexSdk.callback.onNetResult(NorsabexSdk.SEAT_MAP_REQUEST, -1L, -1L, seats.getResources().getString(R.string.net_work_error));
				seats.showAlertMessage(seats.getResources().getString(R.string.net_work_error));
				break;
		}
	}

	final CheckInfoSelectSeats seats;
}
