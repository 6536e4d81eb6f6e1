/*
 * Posted to the main thread by ReconnectThread when its sleep is interrupted. It passes the
 * InterruptedException to the manager's connection listener.
 */
package com.norsabex.android.msky.push;

final class ReconnectFailureNotifier implements Runnable {
    final ReconnectThread reconnectThread;
    final InterruptedException exception;

    ReconnectFailureNotifier(ReconnectThread reconnectThread, InterruptedException exception) {
        this.reconnectThread = reconnectThread;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.reconnectThread.xmppManager.getConnectionListener().reconnectionFailed(this.exception);
    }
}
