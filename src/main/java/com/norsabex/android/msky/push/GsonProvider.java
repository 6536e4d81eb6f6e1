/*
 * Lazily builds one process-wide Gson instance with HTML escaping turned off.
 */
package com.norsabex.android.msky.push;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * gson提供类.
 */
public class GsonProvider {
    private static Gson gson;

    /**
     * 获取共享的GSON对象，首次调用时创建.
     */
    public static Gson getGson() {
        // Locking on the class ensures concurrent first callers build only one instance.
        synchronized (GsonProvider.class) {
            if (gson == null) {
                gson = (new GsonBuilder()).disableHtmlEscaping().create();
            }
            return gson;
        }
    }
}
