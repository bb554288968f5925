package com.dalsato.mvp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsato.mvp.presenter.BaseApplication;

/**
 * Marks that a notice request (payment, face check, read receipt) is on its way; the next
 * delivered response clears the mark.
 */
public class SpUtils {

    private static final String FILE = "mvp_notice";
    private static final String KEY_PAY_NOTICE = "payNotice";

    private static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setPayNotice(String notice) {
        prefs().edit().putString(KEY_PAY_NOTICE, notice).apply();
    }

    public static void clearNotice() {
        prefs().edit().remove(KEY_PAY_NOTICE).apply();
    }
}
