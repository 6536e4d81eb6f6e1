/*
 * Background loop that keeps calling XmppManager.connect with growing pauses between calls until
 * the thread is interrupted. An interrupt during the sleep reports reconnectionFailed on the main
 * thread through ReconnectFailureNotifier.
 */
package com.norsabex.android.msky.push;

import android.os.Handler;
import android.os.Looper;

import com.apkfuns.logutils.LogUtils;

public final class ReconnectThread extends Thread {

    final XmppManager xmppManager;
    /**
     * Counts connect calls made by this thread; it is never reset, so the delay only grows.
     */
    private int attempts;

    ReconnectThread(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
        this.attempts = 0;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                // An interrupt noticed here, outside the sleep, ends the loop quietly with no
                // failure callback.
                if (isInterrupted()) {
                    break;
                }
                LogUtils.d("Trying to reconnect in " + this.getReconnectDelay() + " seconds");
                // The delay is read again here, and attempts has not changed since the log line,
                // so both show the same value.
                Thread.sleep(this.getReconnectDelay() * 1000L);
                xmppManager.connect();
                // Incremented whether or not the connect succeeded.
                ++attempts;
            }

            return;
        } catch (InterruptedException exception) {
            // 本线程没有Looper，回调交给主线程执行
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ReconnectFailureNotifier(this, exception));
        }
    }

    /**
     * It maps the attempt count to seconds. Counts 0 to 7 give 30, 8 to 13 give 60, 14 to 20 give
     * 300, and 21 or more give 600. For example, after eight connect calls the wait becomes 60
     * seconds.
     */
    private int getReconnectDelay() {
        int result = 300;
        if (attempts > 20) {
            result = 600;
        } else if (attempts > 13) {
            result = 300;
        } else if (attempts > 7) {
            result = 60;
        } else {
            result = 30;
        }
        return result;
    }
}
