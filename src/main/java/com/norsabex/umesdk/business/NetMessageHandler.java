/*
 * Receives network replies for Business's request: messages that arrive while no request is
 * pending are dropped, common errors are settled by commonErr, and the rest go to doNetMessage.
 */
package com.norsabex.umesdk.business;

import android.os.Handler;
import android.os.Message;

final class NetMessageHandler extends Handler {
    final Business business;

    NetMessageHandler(Business business) {
        super();
        this.business = business;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!business.done) {
            return;
        }
        if (business.commonErr(msg.what, msg.getData())) {
            if (business.isShowProgress) {

            }
            return;
        }

        business.doNetMessage(msg.what, msg.getData());
    }
}
