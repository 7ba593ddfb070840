/*
 * The four level methods forward to android.util.Log only while the static debug flag is set; info
 * simply calls i, so both log at info level.
 */
package app.bridge;

import android.util.Log;

/**
 * The app's log over android.util.Log under one tag. Nothing is written until setDebug(true).
 */
public final class Logger {
    private static final String TAG = "Guandan";
    /**
     * Shared by the whole process and false at start; setDebug changes every later call at once.
     */
    private static boolean debug = false;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    private Logger() {
    }
}
