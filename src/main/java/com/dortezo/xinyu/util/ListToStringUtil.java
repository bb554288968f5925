package com.dortezo.xinyu.util;

import java.util.List;

public class ListToStringUtil {

    /**
     * Joins the items with commas; null or empty gives "".
     */
    public static String ListToString(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                if (sb.length() > 0) sb.append(",");
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
