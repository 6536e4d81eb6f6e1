/*
 * Keeps one Smack TCP connection to the push server and turns its notification IQs into app
 * broadcasts. connect and disconnect only queue tasks. On first use doConnect builds the
 * connection from push_preferences, connects, and logs in with the stored uuid; on any exception
 * it starts one ReconnectThread. A ping failure drops the link and broadcasts ACTION_PING_TIMEOUT
 * to pingTimeoutReceiver. That receiver is registered when a connection is built and unregistered
 * when disconnect clears the connection.
 */
package com.norsabex.android.msky.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.apkfuns.logutils.LogUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

/**
 * XMPP client of the push service. connect and disconnect queue their work on the service's single
 * worker thread, so the connection is set up and torn down there only.
 */
public final class XmppManager {

    private static final String NOTIFICATION_NAMESPACE = "push:iq:notification";
    private static final String ACTION_PING_TIMEOUT = "com.norsabex.android.msky.push.PING_TIMEOUT";

    private final NotificationService service;
    private final XmppConnectionListener connectionListener;
    private final PingTimeoutReceiver pingTimeoutReceiver;
    /**
     * Null before the first build and after disconnect. doConnect reuses a non-null connection
     * across retries.
     */
    private XMPPTCPConnection connection;
    /**
     * There is at most one retry thread, because doConnect starts a thread only while this field
     * is null.
     */
    private ReconnectThread reconnectThread;
    String pingTarget;

    public XmppManager(NotificationService service) {
        this.service = service;
        connectionListener = new XmppConnectionListener(this);
        pingTimeoutReceiver = new PingTimeoutReceiver(this);
        // ProviderManager is process-wide, so this registration also applies to every other Smack
        // connection in the process.
        ProviderManager.addIQProvider("notification", NOTIFICATION_NAMESPACE, new NotificationIQProvider());
    }

    public XMPPTCPConnection getConnection() {
        return connection;
    }

    public XmppConnectionListener getConnectionListener() {
        return connectionListener;
    }

    /**
     * Returns at once and doConnect runs later on the task submitter, so the caller never learns
     * whether the connection succeeded.
     */
    public void connect() {
        service.getTaskSubmitter().submit(new Runnable() {
            @Override
            public void run() {
                doConnect();
            }
        });
    }

    public void disconnect() {
        service.getTaskSubmitter().submit(new Runnable() {
            @Override
            public void run() {
                stopReconnecting();
                if (connection != null) {
                    // createConnection registers the receiver just before it sets connection, so a
                    // non-null connection means the receiver is registered. Unregistering a
                    // receiver that is not registered would throw IllegalArgumentException.
                    service.getApplicationContext().unregisterReceiver(pingTimeoutReceiver);
                    connection.disconnect();
                    // The next doConnect then builds a new connection and registers the receiver
                    // again.
                    connection = null;
                }
            }
        });
    }

    private void doConnect() {
        // When already logged in, a repeated connect call costs only this check.
        if (connection != null && connection.isAuthenticated()) {
            return;
        }
        SharedPreferences pref = service.getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
        String uuid = pref.getString("push_uuid", "");
        try {
            // Example: with the server unreachable, the first call builds the connection, connect
            // throws and a retry thread starts. Later calls reuse that same connection.
            if (connection == null) {
                createConnection(pref);
            }
            // When an earlier connect succeeded but its login failed, a retry skips this step and
            // repeats only the login.
            if (!connection.isConnected()) {
                connection.connect();
            }
            // No push password is stored anywhere, so the uuid is the password too.
            connection.login(uuid, uuid);
            LogUtils.d("XMPP logged in as " + uuid);
            stopReconnecting();
        } catch (Exception e) {
            LogUtils.d("XMPP connect failed: " + e);
            if (reconnectThread == null) {
                reconnectThread = new ReconnectThread(this);
                reconnectThread.start();
            }
        }
    }

    /**
     * Reads host, port and service name with their defaults. connection is assigned last, only
     * after every listener and the receiver are registered.
     */
    private void createConnection(SharedPreferences pref) {
        pingTarget = pref.getString("XMPP_SERVICE", "push.example");
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setHost(pref.getString("XMPP_HOST", PushConfig.XMPP_HOST))
                .setPort(pref.getInt("XMPP_PORT", 6168))
                .setServiceName(pingTarget)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build();
        // Declared final so the ping listener disconnects this exact connection, even if the field
        // changes later.
        final XMPPTCPConnection newConnection = new XMPPTCPConnection(config);
        newConnection.addConnectionListener(connectionListener);

        // NotificationIQ is built with IQ(String), so its namespace is null and the handler is
        // registered under a null namespace to match it.
        newConnection.registerIQRequestHandler(new AbstractIqRequestHandler("notification", null, IQ.Type.set, IQRequestHandler.Mode.async) {
            @Override
            public IQ handleIQRequest(IQ iqRequest) {
                NotificationIQ notificationIQ = (NotificationIQ) iqRequest;
                UMPushMessage message = new UMPushMessage();
                message.setTitle(notificationIQ.getTitle());
                message.setContent(notificationIQ.getMessage());

                // Example: a title of "Gate B2" and a message of "Boarding" become the EXTRA
                // {"title":"Gate B2","content":"Boarding"}, since Gson keys the JSON by field
                // name.
                Intent intent = new Intent(service, UMNotificationReceiver.class);
                intent.setAction("com.norsabex.android.msky.app.NOTIFICATION_MESSAGEARRIVED");
                intent.putExtra("EXTRA", GsonProvider.getGson().toJson(message));
                service.sendBroadcast(intent);
                return IQ.createResultIQ(iqRequest);
            }
        });

        // A failed ping drops the dead connection first, so the receiver's connect() logs in anew.
        PingManager.getInstanceFor(newConnection).registerPingFailedListener(new PingFailedListener() {
            @Override
            public void pingFailed() {
                newConnection.disconnect();
                // setPackage keeps this broadcast inside this app.
                service.sendBroadcast(new Intent(ACTION_PING_TIMEOUT).setPackage(service.getPackageName()));
            }
        });
        service.getApplicationContext().registerReceiver(pingTimeoutReceiver, new IntentFilter(ACTION_PING_TIMEOUT));
        connection = newConnection;
    }

    /**
     * Does nothing when no retry thread is running; otherwise it interrupts that thread and
     * forgets it.
     */
    private void stopReconnecting() {
        if (reconnectThread != null) {
            reconnectThread.interrupt();
            reconnectThread = null;
        }
    }
}
