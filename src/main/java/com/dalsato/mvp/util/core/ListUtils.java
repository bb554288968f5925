/*
 * Treats a null collection the same as an empty one.
 */
package com.dalsato.mvp.util.core;

import java.util.Collection;

/**
 * Collection checks.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
