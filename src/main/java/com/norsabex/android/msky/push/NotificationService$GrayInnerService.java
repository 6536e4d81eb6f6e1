package com.norsabex.android.msky.push;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class NotificationService$GrayInnerService extends Service{


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the same id 1001 as NotificationService; stopForeground(true) removes that
        // notification, then this service stops itself.
        startForeground(1001, new Notification());
        stopForeground(true);
        stopSelf();
        return super.onStartCommand(intent, flags,startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
