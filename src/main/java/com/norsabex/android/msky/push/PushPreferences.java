/*
 * Static helpers over the private "push_preferences" store. start checks the UUID, stores host,
 * port and service name, builds a PushInitializer for the remaining settings, and then starts
 * NotificationService from a new thread. setUuid must run before start, or start throws.
 */
package com.norsabex.android.msky.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 配置文件管理器.
 */
public final class PushPreferences {

    /**
     * 启动推送模块.
     *
     * @param context         context
     * @param xmppHost        XMPP服务器地址，为空时使用默认值
     * @param xmppHostService XMPP服务名，为空时使用默认值
     */
    public static void start(Context context, String xmppHost, String xmppHostService) {

        // A null context is rejected in the else branch below.
        if (context != null) {

            SharedPreferences pref = context.getSharedPreferences("push_preferences", context.MODE_PRIVATE);
            // Missing or empty means setUuid was never called with a value.
            String uuid = pref.getString("push_uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                throw new IllegalArgumentException("uuid must not be null!");
            }

            // An empty or null host falls back to PushConfig.XMPP_HOST.
            if (!TextUtils.isEmpty(xmppHost))
                PushPreferences.setPreference(context, "XMPP_HOST", xmppHost);
            else
                PushPreferences.setPreference(context, "XMPP_HOST", PushConfig.XMPP_HOST);
            PushPreferences.savePort(context,"XMPP_PORT");
            // An empty or null service name falls back to "push.example".
            if (!TextUtils.isEmpty(xmppHostService))
                PushPreferences.setPreference(context, "XMPP_SERVICE", xmppHostService);
            else
                PushPreferences.setPreference(context, "XMPP_SERVICE", "push.example");

            // The constructor writes the API key, version, port and callback names.
            PushInitializer pushInitializer = new PushInitializer(context);

            // The service starts on a new thread, so start returns before startService is called.
            Thread starterThread = new Thread(new ServiceStarter(pushInitializer));
            starterThread.start();
        } else {
            throw new IllegalArgumentException("context must not be null!");
        }
    }

    /**
     * 保存字符串配置项.
     *
     * @param context context
     * @param key     配置键
     * @param value   配置值
     */
    public static void setPreference(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before this method returns, and so
        // before the starter thread begins.
        editor.commit();
    }

    /**
     * The key is a parameter, but the value stored under it is always 6168.
     */
    public static void savePort(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit();
        editor.putInt(key,6168);
        editor.commit();
    }

    public static void setUuid(Context context, String uuid) {

        // Rejects null and empty values, which start would also refuse.
        if (TextUtils.isEmpty(uuid)) {
            throw new IllegalArgumentException("uuid must not be null!");
        }
        PushPreferences.setPreference(context, "push_uuid", uuid);
    }
}
