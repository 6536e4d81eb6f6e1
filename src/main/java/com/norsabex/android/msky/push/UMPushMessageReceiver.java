/*
 * Base class that apps extend to receive push messages. Its final onReceive hands each intent to a
 * new MessageDispatchThread, so the two hooks run on that background thread rather than the main
 * thread.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class UMPushMessageReceiver extends BroadcastReceiver {
    /**
     * No-op by default; override it to react to message arrival.
     */
    protected void onMessageReceived(Context context, UMPushMessage message) {
    }

    protected void onNotificationClicked(Context context, UMPushMessage message) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MessageDispatchThread dispatchThread = new MessageDispatchThread(this, context, intent);
        dispatchThread.start();
    }
}
