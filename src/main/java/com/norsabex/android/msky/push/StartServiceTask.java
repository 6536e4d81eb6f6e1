/*
 * Runnable that calls service.start on whichever thread executes it.
 */
package com.norsabex.android.msky.push;

final class StartServiceTask implements Runnable {

    final NotificationService service;

    StartServiceTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.start();
    }
}
