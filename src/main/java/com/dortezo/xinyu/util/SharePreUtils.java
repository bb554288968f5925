package com.dortezo.xinyu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortezo.xinyu.App;

/**
 * Typed access to the "share_data" preferences. put stores by the value's runtime type (other
 * objects as their toString, null removes the key); get returns the stored value when it has the
 * default's type, else the default.
 */
public class SharePreUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        Context c = context != null ? context : App.getApplication();
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        Object value = sp(context).getAll().get(key);
        if (value == null || (defaultObject != null && !defaultObject.getClass().isInstance(value))) {
            return defaultObject;
        }
        return value;
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
