/*
 * Runs the push connection as an Android service. Construction creates a single-thread executor
 * plus TaskSubmitter and TaskTracker. onCreate builds the XmppManager and queues a
 * StartServiceTask, and onStartCommand puts the service in the foreground. start registers the
 * data-connection and connectivity listeners and then connects; stop undoes those steps,
 * disconnects and shuts the executor down. Connect and disconnect requests pass through
 * TaskSubmitter, so they run one at a time on the executor thread.
 */
package com.norsabex.android.msky.push;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.apkfuns.logutils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationService extends Service {

    /**
     * Built with this service at construction, but registered only between start and stop.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    private PhoneStateListener phoneStateListener = new PhoneStateMonitor(this);
    /**
     * Set in onCreate. The register and unregister helpers use it, so start and stop must run
     * after onCreate.
     */
    private TelephonyManager telephonyManager;

    private XmppManager xmppManager;
    private ExecutorService executorService;
    private TaskSubmitter taskSubmitter;
    private TaskTracker taskTracker;

    /**
     * Foreground notification id used by both this service and GrayInnerService; the two must
     * match.
     */
    private static final int GRAY_SERVICE_ID = 1001;

    public NotificationService() {
        // Must exist before TaskSubmitter is used, because submit reads it through
        // getExecutorService.
        executorService = Executors.newSingleThreadExecutor(); //执行单个线程
        taskSubmitter = new TaskSubmitter(this, this);
        taskTracker = new TaskTracker(this, this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.d("onCreate()...");

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        xmppManager = new XmppManager(this);

        // The task is queued on the executor, so onCreate returns before it runs.
        taskSubmitter.submit(new StartServiceTask(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("onStartCommand()...");
        // Below API 18 an empty Notification is used for the foreground state. From API 18 on,
        // GrayInnerService is started first, and this service then goes to the foreground with the
        // same id.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            this.startService(new Intent(this, GrayInnerService.class));
            this.startForeground(GRAY_SERVICE_ID, new Notification());
        }

        // Returns the base Service result, so restart behaviour follows the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtils.d("onDestroy()...");
        // After stop the executor is shut down, so submit drops any later connect or disconnect
        // call.
        stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("onBind()...");
        // Returning null means no client can bind to this service.
        return null;
    }

    @Override
    public void onRebind(Intent intent) {

        LogUtils.d("onRebind()...");
    }

    @Override
    public boolean onUnbind(Intent intent) {

        LogUtils.d("onUnbind()...");
        // Returning true makes the system call onRebind when a client binds again.
        return true;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public TaskSubmitter getTaskSubmitter() {
        return taskSubmitter;
    }

    public TaskTracker getTaskTracker() {
        return taskTracker;
    }

    public XmppManager getXmppManager() {
        return xmppManager;
    }

    public void connect() {
        LogUtils.d("connect()...");

        // Runs later on the executor thread, after any task already queued.
        taskSubmitter.submit(new ConnectTask(this));
    }

    public void disconnect() {
        LogUtils.d("disconnect()...");
        taskSubmitter.submit(new DisconnectTask(this));
    }

    private void registerNotificationReceiver() {
    }

    private void unregisterNotificationReceiver() {
    }

    private void registerConnectivityReceiver() {

        LogUtils.d("registerConnectivityReceiver()...");

        // Data-connection state changes are delivered to PhoneStateMonitor.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    private void unregisterConnectivityReceiver() {
        LogUtils.d("unregisterConnectivityReceiver()...");

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so stop depends on start having run.
        unregisterReceiver(connectivityReceiver);
    }

    final void start() {
        LogUtils.d("start()...");

        registerNotificationReceiver(); //实际没有干事
        registerConnectivityReceiver();

        xmppManager.connect();
    }

    private void stop() {
        LogUtils.d("stop()...");
        unregisterNotificationReceiver();  //实际啥也没有
        unregisterConnectivityReceiver();
        xmppManager.disconnect();
        // shutdown lets queued tasks finish but accepts no new ones; TaskSubmitter checks for this
        // and returns null.
        executorService.shutdown();
    }


    /**
     * Helper service that onStartCommand starts only on API 18 and above.
     */
    public static class GrayInnerService extends Service{


        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Uses the same id as NotificationService; stopForeground(true) removes that
            // notification, then this service stops itself.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            // The base result is returned, although stopSelf has already been requested.
            return super.onStartCommand(intent, flags,startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }


    }
}
