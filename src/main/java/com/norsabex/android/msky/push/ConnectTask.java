/*
 * Runnable that calls connect on the service's XmppManager, which only queues the real work.
 */
package com.norsabex.android.msky.push;

final class ConnectTask implements Runnable {

    final NotificationService service;

    ConnectTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.getXmppManager().connect();
    }
}
