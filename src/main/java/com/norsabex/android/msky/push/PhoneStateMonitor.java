/*
 * Phone state listener that calls service.connect each time the data connection reaches
 * DATA_CONNECTED, and only logs every other state.
 */
package com.norsabex.android.msky.push;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.apkfuns.logutils.LogUtils;

/**
 * Reconnects when the data connection comes back.
 */
final class PhoneStateMonitor extends PhoneStateListener {

    final NotificationService service;

    PhoneStateMonitor(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void onDataConnectionStateChanged(int state) {
        LogUtils.d("onDataConnectionStateChanged()... state=" + state);
        // Connecting and disconnected states fall through, so this listener never tears a
        // connection down.
        if (state == TelephonyManager.DATA_CONNECTED) {
            service.connect();
        }
    }
}
