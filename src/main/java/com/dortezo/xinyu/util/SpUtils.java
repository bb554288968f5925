package com.dortezo.xinyu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortezo.xinyu.App;

/**
 * App-wide preferences ("share_data", the same file as SharePreUtils, since the code reads keys through either) behind UserSession and the menu/popup flags. Missing keys
 * read as "", 0 and false; storing a null string removes the key.
 */
public class SpUtils {
    private static SpUtils instance;

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return App.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void removeTag(String key) {
        sp().edit().remove(key).apply();
    }
}
