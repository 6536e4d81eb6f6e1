/*
 * Writes the module's starting settings into the push preferences when it is constructed, and
 * keeps the context for ServiceStarter.
 */
package com.norsabex.android.msky.push;

import android.app.Activity;
import android.content.Context;

public final class PushInitializer {
    /**
     * Read by ServiceStarter to find the package and to start the service.
     */
    Context context;

    private String version = "1.0.0";
    private String callbackPackageName;
    private String callbackClassName;

    public PushInitializer(Context context) {
        this.context = context;

        // For a non-Activity context, both callback names stay null; putString with null removes
        // those keys.
        if (context instanceof Activity) {

            Activity activity = (Activity) context;
            callbackPackageName = activity.getPackageName();
            callbackClassName = activity.getClass().getName();
        }

        // Stores an empty API key each time, replacing any value already stored.
        PushPreferences.setPreference(context, "API_KEY", "");
        PushPreferences.setPreference(context, "VERSION", version);
        // Writes the same fixed port that start stored just before.
        PushPreferences.savePort(context, "XMPP_PORT");
        PushPreferences.setPreference(context, "CALLBACK_ACTIVITY_PACKAGE_NAME", callbackPackageName);
        PushPreferences.setPreference(context, "CALLBACK_ACTIVITY_CLASS_NAME", callbackClassName);
    }


}
