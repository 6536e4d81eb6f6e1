/*
 * Stand-in for the logging library com.apkfuns.logutils (not served by any registry here):
 * only the members the SDK calls. It logs through android.util.Log.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object message) {
        if (CONFIG.allowLog) {
            Log.d(CONFIG.tagPrefix, String.valueOf(message));
        }
    }

    public static final class LogConfig {
        boolean allowLog = true;
        String tagPrefix = "LogUtils";

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }
    }
}
