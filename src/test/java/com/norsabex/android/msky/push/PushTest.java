/*
 * Robolectric tests of the push path. Each test starts the backend and push stubs, points the SDK
 * statics at them, and registers HostReceiver for the receive action. startPush installs the SDK
 * and builds the push service from the start intent that the install produced; pushAndAwait then
 * sends one message through the push stub and waits until it has been handled. The tests check the
 * receiver calls, the posted notification and its click, the sound and notification switches,
 * reconnection after lost connections, and the error raised when no host receiver exists.
 */
package com.norsabex.android.msky.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.norsabex.Await;
import com.norsabex.business.InitManager;
import com.norsabex.stubs.BackendStub;
import com.norsabex.stubs.PushStub;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Push from the host's install through the push stand-in to the host's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendStub backend;
    private PushStub push;
    private Application app;
    /**
     * Set by startPush and cleared by a test that destroys the service itself, so stopAll destroys
     * it at most once.
     */
    private ServiceController<NotificationService> service;

    /** The host's receiver; the SDK makes a new instance per message, so it records statically. */
    public static class HostReceiver extends UMPushMessageReceiver {
        static final List<String> calls = new CopyOnWriteArrayList<String>();
        static final List<Thread> threads = new CopyOnWriteArrayList<Thread>();

        @Override
        protected void onMessageReceived(Context context, UMPushMessage message) {
            // Records the delivering thread so pushAndAwait can join it and know that the SDK has
            // finished with the message.
            threads.add(Thread.currentThread());
            calls.add("received " + message.getTitle() + "|" + message.getContent());
        }

        @Override
        protected void onNotificationClicked(Context context, UMPushMessage message) {
            calls.add("clicked " + message.getTitle() + "|" + message.getContent());
        }
    }

    @Before
    public void startStandIns() throws Exception {
        backend = BackendStub.start(0);
        // Each test's backend stub has its own URL, and the base URL is a static, so it is
        // repointed here every time.
        Global.setBase_url(backend.baseUrl());
        push = PushStub.start(6168);
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps its context and preferences in statics, so both are reset to this test's
        // application.
        Global.context = app;
        PreferenceData.init(app);
        // These lists are static and outlive a test, so they are emptied before each one runs.
        HostReceiver.calls.clear();
        HostReceiver.threads.clear();
        // What the host's manifest declares: its receiver for RECEIVE_MESSAGE.
        ComponentName host = new ComponentName(app, HostReceiver.class);
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(host);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(host,
                new IntentFilter("com.norsabex.android.msky.app.RECEIVE_MESSAGE"));
    }

    @After
    public void stopAll() throws Exception {
        // Null when the test never started push, or when the test destroyed the service itself and
        // cleared the field.
        if (service != null) {
            service.destroy();
        }
        push.stop();
        backend.stop();
    }

    /** The host installs the SDK; the system creates the push service it starts. Returns the uuid. */
    private String startPush() {
        new InitManager(app).install("demoApp", "demoKey", false);
        Intent[] started = new Intent[1];
        // The lambda keeps each polled intent because getNextStartedService removes it from the
        // queue. The start only appears after the install reply has stored the uuid.
        Await.until("push service start", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        // Calls create and then onStartCommand with flags 0 and start id 1, as the system would
        // for that start request.
        service = Robolectric.buildService(NotificationService.class, started[0]).create().startCommand(0, 1);
        // Empty if the install failed, in which case the later waits on this uuid time out.
        return PreferenceData.getMQCString("client_uuid", "");
    }

    /** Pushes one message and waits until the host got it and the SDK is done posting it. */
    private void pushAndAwait(String uuid, String title, String message) throws Exception {
        // The device must be logged in to the push stub before notify can reach it.
        Await.until("device login", () -> push.isOnline(uuid));
        // The index of the next delivery, so entries from earlier pushes in the same test are
        // skipped.
        int before = HostReceiver.threads.size();
        assertTrue(push.notify(uuid, title, message));
        Await.until("message arrival", () -> HostReceiver.threads.size() > before);
        // Joins the thread that ran onMessageReceived for up to 5 seconds, so the notification
        // exists before the test looks; running out of time does not fail the test by itself.
        HostReceiver.threads.get(before).join(5000);
    }

    /**
     * Returns the first posted notification whose title extra equals title, or null when none was
     * posted.
     */
    private Notification posted(String title) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void pushedMessageReachesHostAndNotificationAndItsClickReturns() throws Exception {
        String uuid = startPush();
        // The body holds angle brackets and an ampersand, and the assertion below proves they
        // arrive unescaped.
        pushAndAwait(uuid, "Gate change", "CA1234 <boards> at 12 & 13");
        assertEquals("received Gate change|CA1234 <boards> at 12 & 13", HostReceiver.calls.get(0));

        Notification notification = posted("Gate change");
        assertNotNull(notification);
        int sound = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        // Masking ignores the other default bits but needs both sound and vibrate; for example,
        // defaults of DEFAULT_ALL still pass.
        assertEquals(sound, notification.defaults & sound);

        // Firing the content intent runs the click path, which must reach onNotificationClicked
        // with the same title and content.
        notification.contentIntent.send();
        Await.until("click", () -> HostReceiver.calls.size() == 2);
        assertEquals("clicked Gate change|CA1234 <boards> at 12 & 13", HostReceiver.calls.get(1));

        service.destroy();
        // Cleared so that stopAll does not destroy the service a second time; destroying it must
        // log the device out.
        service = null;
        Await.until("logout on destroy", () -> !push.isOnline(uuid));
    }

    @Test
    public void switchesTurnOffSoundAndNotifications() throws Exception {
        String uuid = startPush();
        SharedPreferences pref = app.getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
        // commit writes synchronously, so the switch is in place before the next push.
        pref.edit().putBoolean("SETTINGS_SOUND_ENABLED", false).commit();
        pushAndAwait(uuid, "Quiet", "no sound");
        // With sound off, only the vibrate bit of the two remains.
        assertEquals(Notification.DEFAULT_VIBRATE, posted("Quiet").defaults
                & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));

        pref.edit().putBoolean("SETTINGS_NOTIFICATION_ENABLED", false).commit();
        pushAndAwait(uuid, "Hidden", "not shown");
        // Index 1 because Quiet was entry 0: with notifications off, the host still receives the
        // message but nothing is posted.
        assertEquals("received Hidden|not shown", HostReceiver.calls.get(1));
        assertNull(posted("Hidden"));
    }

    /**
     * Finds a live ReconnectThread among all JVM threads, or returns null; the test reads its
     * presence as reconnection in progress.
     */
    private static ReconnectThread reconnectThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ReconnectThread && thread.isAlive()) {
                return (ReconnectThread) thread;
            }
        }
        return null;
    }

    @Test
    public void failedConnectStartsReconnectingAndReturningNetworkLogsIn() throws Exception {
        // With the push stub down, the first connect attempt fails.
        push.stop();
        String uuid = startPush();
        Await.until("reconnect thread", () -> reconnectThread() != null);

        // Restarted on the same port; the connectivity broadcast then prompts a retry.
        push = PushStub.start(6168);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Await.until("device login", () -> push.isOnline(uuid));
        // After login the reconnect thread must end instead of retrying further.
        Await.until("reconnect thread end", () -> reconnectThread() == null);

        // The server drops the device; the mobile data connection coming back logs it in again.
        push.stop();
        // Polls the service's own connection until it notices that the stub has shut down.
        Await.until("connection lost", () -> !service.get().getXmppManager().getConnection().isConnected());
        push = PushStub.start(6168);
        // Calls the phone state listener that the service registered, directly with
        // DATA_CONNECTED, as the telephony service would.
        shadowOf(service.get().getSystemService(TelephonyManager.class)).getListener()
                .onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED);
        Await.until("login after data returns", () -> push.isOnline(uuid));
    }

    @Test
    public void messageWithoutHostReceiverIsAnError() {
        // With no receiver registered for the receive action, the message has nowhere to go.
        shadowOf(app.getPackageManager()).removeReceiver(new ComponentName(app, HostReceiver.class));
        Intent arrived = new Intent("com.norsabex.android.msky.app.NOTIFICATION_MESSAGEARRIVED")
                .putExtra("EXTRA", "{\"title\":\"t\",\"content\":\"c\"}");
        // Called directly on the test thread so the thrown ReceiverNotFoundException surfaces in
        // the test.
        assertThrows(ReceiverNotFoundException.class, () -> new UMNotificationReceiver().onReceive(app, arrived));
    }
}
