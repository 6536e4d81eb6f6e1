/*
 * Loads the frequent flyer card list into its activity. A what 1 message with request id 602
 * stores the list on the activity and the adapter, then redraws it.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norsabex.umesdk.checkin.data.s2c.S2cFfpList;

final class FfpListHandler extends Handler {

        FfpListHandler(CheckinfoFrequentFlyerCardListActivity activity) {
                this.activity = activity;
        }

        public final void handleMessage(Message message) {
                Bundle bundle = message.getData();
                int requestId = bundle.getInt("requestid");
                switch (message.what) {
                        case 1:
                            // Other request ids and any what other than 1 are ignored, so failures
                            // leave the list unchanged.
                            if (requestId != 602)
                                    break;
                            S2cFfpList ffpList = (S2cFfpList) bundle.getSerializable("data");
                            // A null response also leaves the current list in place.
                            if (ffpList != null) {
                                    activity.ffpList = ffpList.getFfpInfos();
                                activity.adapter.setFfpList(activity.ffpList);
                                activity.adapter.notifyDataSetChanged();
                            }
                            break;
                }
    }

        final CheckinfoFrequentFlyerCardListActivity activity;
}
