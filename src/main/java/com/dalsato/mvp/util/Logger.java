/*
 * Logs an exception at error level, with its message as the text.
 */
package com.dalsato.mvp.util;

import android.util.Log;

/**
 * Error log.
 */
class Logger {

    static void e(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
