/*
 * Two static helpers: concatAll joins several arrays into one new array, and
 * readValueFromUrlStrByParamName returns the raw value of one query parameter in a URL string.
 */
package com.dortezo.xinyu.util;

import java.util.Arrays;

public class ArrayListHelp {
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        // Arrays.copyOf keeps the runtime type of first and pads with nulls up to totalLength; the
        // loop then fills those slots in argument order.
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    public static String readValueFromUrlStrByParamName(String url, String paramName) {

        if(null == url || url.length() <= 0) return null;

        // Only the text after the first '?' is searched, and without a '?' the whole string counts
        // as the query, so "a=1&b=2" with paramName "b" gives "2".
        int qIndex = url.indexOf("?");
        if (qIndex >= 0) url = url.substring(qIndex + 1);

        String[] ary = url.split("&");
        String pn = paramName + "=";

        for(String s: ary){
            if(s.indexOf(pn) == 0) return s.substring(pn.length());
        }
        return null;
    }
}
