/*
 * Broadcast receiver that treats any intent it gets as a ping timeout. It logs XmppManager's ping
 * target and asks XmppManager to connect again.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.apkfuns.logutils.LogUtils;

final class PingTimeoutReceiver extends BroadcastReceiver {

    final XmppManager xmppManager;

    PingTimeoutReceiver(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogUtils.d("Ping: timeout for " + xmppManager.pingTarget);
        xmppManager.connect();
    }
}
