/*
 * Null-tolerant emptiness check for lists, where null counts as empty.
 */
package com.dortezo.xinyu.util;

import java.util.List;

public class HotelUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
