package com.dalsato.mvp.util.core;

/**
 * Argument checks.
 */
class AssertUtils {

    /** Throws NullPointerException for a null argument. */
    static void checkNull(Object obj) {
        if (obj == null) throw new NullPointerException("argument is null");
    }
}
