/*
 * Smack connection listener that mostly logs events. On an error close it also disconnects the
 * manager's connection if that connection still reports connected.
 */
package com.norsabex.android.msky.push;

import com.apkfuns.logutils.LogUtils;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public final class XmppConnectionListener implements ConnectionListener {

    private final XmppManager xmppManager;

    public XmppConnectionListener(XmppManager xmppManager) {
        this.xmppManager = xmppManager;
    }

    public final void authenticated(XMPPConnection connection, boolean resumed) {

    }

    public final void connected(XMPPConnection connection) {
        LogUtils.d("connected sucessful...");
    }

    public final void connectionClosed() {

        LogUtils.d("connectionClosed()...");
    }

    public final void connectionClosedOnError(Exception e) {
        LogUtils.d("connectionClosedOnError()... Start");
        e.printStackTrace();

        //这个地方应该将断开连接
        if (xmppManager.getConnection() != null && xmppManager.getConnection().isConnected()) {
            xmppManager.getConnection().disconnect();
        }

        LogUtils.d("connectionClosedOnError()... End");
    }

    public final void reconnectingIn(int seconds) {
        LogUtils.d("reconnectingIn()...");
    }

    @Override
    public final void reconnectionFailed(Exception e) {
        LogUtils.d("reconnectionFailed()...");
    }

    public final void reconnectionSuccessful() {
        LogUtils.d("reconnectionSuccessful()...");
    }
}
