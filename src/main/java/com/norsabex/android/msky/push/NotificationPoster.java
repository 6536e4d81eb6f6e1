/*
 * Builds and posts one system notification per message, gated by flags in the "push_preferences"
 * store. Tapping the notification sends a broadcast back to UMNotificationReceiver, carrying the
 * original JSON. The app icon becomes the large icon when it is a bitmap or nine-patch drawable.
 * Sound and vibration are added to the notification defaults from their own flags, and each post
 * gets a random notification id.
 */
package com.norsabex.android.msky.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v7.app.NotificationCompat;

import com.apkfuns.logutils.LogUtils;
import com.norsabex.umesdk.flightstatus.R;

import java.util.Random;

public final class NotificationPoster {
    /**
     * Shared by every instance. It supplies both the PendingIntent request code and the
     * notification id.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    private Context context;
    private NotificationManager notificationManager;

    public NotificationPoster(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void showNotification(String extras, String title, String content) {

        // Every flag read here defaults to true when it has never been stored.
        SharedPreferences pref = context.getSharedPreferences("push_preferences", context.MODE_PRIVATE);
        boolean isNotificationEnabled = pref.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);

        if (!isNotificationEnabled) {
            LogUtils.d("Notificaitons disabled.");
        } else {

            //点击通知时发送的广播intent
            Intent intent = new Intent(context, UMNotificationReceiver.class);
            intent.setAction("com.norsabex.android.msky.app.NOTIFICATION_CLICKED");
            intent.putExtra("EXTRA", extras);
            // Intents that differ only in extras count as the same PendingIntent. A random request
            // code therefore keeps FLAG_UPDATE_CURRENT from replacing the payload of a
            // notification already shown, unless two codes collide.
            PendingIntent pend = PendingIntent.getBroadcast(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // May be null, in which case neither branch below matches and no large icon is set.
            Drawable icon = AppIconLoader.getAppIcon(context, context.getPackageName());
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);

            // 设置通知图标
            Bitmap bitmap = null;

            //设置通知栏图标，避免大图标被拉伸
            if (icon instanceof BitmapDrawable) {
                // A bitmap drawable already holds pixels, so its bitmap is used directly.
                bitmap = ((BitmapDrawable) icon).getBitmap();
            } else if (icon instanceof NinePatchDrawable) {
                // A nine-patch is drawn at its intrinsic size into a new bitmap. ARGB_8888 keeps
                // transparency when the drawable is not opaque; opaque icons use the smaller
                // RGB_565.
                bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                icon.draw(canvas);
            }

            // The setDefaults call in this chain is overridden by the combined value set further
            // down.
            notifyBuilder
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.push_icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(content)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pend);

            // 合并提示方式，避免后设置的覆盖前面的
            int defaults = Notification.DEFAULT_LIGHTS;

            boolean isSoundEnabled = this.context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).getBoolean("SETTINGS_SOUND_ENABLED", true);
            if (isSoundEnabled)
                defaults |= Notification.DEFAULT_SOUND;


            boolean isVibrateEnabled = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).getBoolean("SETTINGS_VIBRATE_ENABLED",true);
            if(isVibrateEnabled)
                defaults |= Notification.DEFAULT_VIBRATE;

            // This call replaces the defaults passed in the builder chain above.
            notifyBuilder.setDefaults(defaults);

            // A random id means a new notification normally appears beside earlier ones instead of
            // replacing them.
            notificationManager.notify(random.nextInt(), notifyBuilder.build());
        }
    }
}
