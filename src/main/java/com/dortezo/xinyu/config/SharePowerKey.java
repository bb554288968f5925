package com.dortezo.xinyu.config;

import java.util.List;

/**
 * Checks of the permission keys the server grants for the "me" page.
 */
public class SharePowerKey {

    /** True when the granted keys contain key; a null list grants nothing. */
    public static boolean setContains(List<String> keys, String key) {
        return keys != null && keys.contains(key);
    }
}
