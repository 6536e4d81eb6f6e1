/*
 * Runs on its own thread for each broadcast handed to a UMPushMessageReceiver. It parses the JSON
 * in the "EXTRA" string into a UMPushMessage, then picks a path from the intent action. An arrival
 * calls the receiver's hook and posts a system notification. A click calls only the click hook.
 */
package com.norsabex.android.msky.push;

import android.content.Context;
import android.content.Intent;

public final class MessageDispatchThread extends Thread {
    private Context context;
    private Intent intent;
    /**
     * The receiver whose overridable hooks are called from this background thread.
     */
    final UMPushMessageReceiver receiver;

    public MessageDispatchThread(UMPushMessageReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    public final void run() {
        super.run();
        String action = this.intent.getAction();
        String message = this.intent.getStringExtra("EXTRA");
        // Parsed once and shared by both branches; Gson returns null when the extra is absent.
        UMPushMessage umPushMessage = GsonProvider.getGson().fromJson(message, UMPushMessage.class);

        // The DEFAULT action and any unrecognised action fall through with no callback.
        if (!"com.norsabex.android.msky.app.DEFAULT".equals(action)) {
            if ("com.norsabex.android.msky.app.NOTIFICATION_MESSAGEARRIVED".equals(action)) {
                //消息到达
                this.receiver.onMessageReceived(this.context, umPushMessage);
                NotificationPoster notificationPoster = new NotificationPoster(context);
                // The raw JSON is passed on so that clicking the notification can send the same
                // payload back.
                notificationPoster.showNotification(message, umPushMessage.getTitle(), umPushMessage.getContent());
            } else if ("com.norsabex.android.msky.app.NOTIFICATION_CLICKED".equals(action)) {
                //通知打开
                this.receiver.onNotificationClicked(this.context, umPushMessage);
            }
        }
    }


}
