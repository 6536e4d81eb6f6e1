/*
 * Feeds travel query results into the list activity's adapter. A what 1 reply for the travel
 * request replaces the adapter's travels and redraws the list, and what 2 closes the activity.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravels;
import com.norsabex.umesdk.helper.ConstNet;

final class CheckinTravelsHandler extends Handler {

        CheckinTravelsHandler(CheckinfoListActvity activity) {
        this.activity = activity;
    }

        public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        int requestId = bundle.getInt("requestid");
        switch (message.what) {
            case 1:
                if (requestId == ConstNet.REQ_CHECKINTRAVELS) {
                        S2cCheckinTravels checkinTravels = (S2cCheckinTravels) bundle.getSerializable("data");
                        if (checkinTravels != null) {
                                activity.adapter.setTravelInfos(checkinTravels.getCheckinTravelInfoList());
                                // notifyDataSetChanged is needed for the list to redraw with the
                                // new travels. A null response leaves the current list as it is.
                                activity.adapter.notifyDataSetChanged();
                        }
                }
                break;

            case 2:
                // Any what 2 finishes the activity, whatever the request id.
                activity.finish();
                break;
        }
    }

        final CheckinfoListActvity activity;
}
