package com.dalsato.mvp.util;

/**
 * Text checks for values that may come from the server as the word "null".
 */
public class StringUtils {

    /** True for null, blank text and the text "null" (any case). */
    public static boolean isBlankOrNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
