package com.norsabex.android.msky.push;

/**
 * 推送配置.
 */
public final class PushConfig {
    /**
     * Default push server host (the push_preferences XMPP_HOST).
     */
    public static final String XMPP_HOST = "push.example";

    /**
     * Push server address from the install reply; stays null until an install reply carries one.
     */
    public static String ejabberdIp;
}
