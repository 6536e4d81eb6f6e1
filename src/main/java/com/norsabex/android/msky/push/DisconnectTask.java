/*
 * Runnable that calls disconnect on the service's XmppManager, which queues the actual teardown.
 */
package com.norsabex.android.msky.push;

final class DisconnectTask implements Runnable {

    final NotificationService service;

    DisconnectTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.getXmppManager().disconnect();
    }
}
