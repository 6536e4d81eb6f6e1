/*
 * Calls service.connect whenever a broadcast finds the active network connected. It never
 * disconnects, so a lost network produces no call at all.
 */
package com.norsabex.android.msky.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apkfuns.logutils.LogUtils;

/**
 * Reconnects when the network comes back.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final NotificationService service;

    ConnectivityReceiver(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // before isConnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            LogUtils.d("Network connected");
            service.connect();
        }
    }
}
