/*
 * Runnable that starts NotificationService through its action, restricted to the caller's own
 * package.
 */
package com.norsabex.android.msky.push;

import android.content.Intent;

final class ServiceStarter implements Runnable {

    final PushInitializer config;

    ServiceStarter(PushInitializer config) {
        this.config = config;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        intent.setAction("com.norsabex.android.msky.push.NotificationService");
        // Setting the package makes the intent explicit enough for startService, which rejects
        // implicit service intents on API 21 and above.
        intent.setPackage(config.context.getPackageName());
        config.context.startService(intent);
    }
}
