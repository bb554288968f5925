package com.dalsato.mvp.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet closing of streams and readers; null is allowed.
 */
class StreamUtil {

    static void Release(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
