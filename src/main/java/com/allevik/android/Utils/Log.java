package com.allevik.android.Utils;

// Logging is disabled; these calls do nothing.
public class Log {
    /**
     * Callers still evaluate their arguments, so building the log text still has a cost.
     */
    public static void i(String TAG, String log_text) {
    }

    public static void e(String TAG, String log_text) {
    }

    public static void d(String TAG, String log_text) {
    }
}
