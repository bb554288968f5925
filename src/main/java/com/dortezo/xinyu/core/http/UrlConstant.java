/*
 * Holds a base URL that can be overridden at runtime: setBaseUrl writes it to two preference
 * stores, and getBASE_URL reads both and falls back to the GlobalConfig default.
 */
package com.dortezo.xinyu.core.http;

import android.text.TextUtils;

import com.dortezo.xinyu.App;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;

public class UrlConstant {
    public String BASE_URL = GlobalConfig.BASE_URL;

    private static UrlConstant urlConstant;

    public static UrlConstant getUrlConstant() {
        if (urlConstant == null) {
            urlConstant = new UrlConstant();
        }
        return urlConstant;
    }

    public void setBaseUrl(String baseUrl) {
        SpUtils.getInstance().putString("BASE_URL", baseUrl);
        // The SharePreUtils key is the current value of the BASE_URL field, not the literal
        // "BASE_URL" key used for SpUtils.
        SharePreUtils.put(App.getApplication(), BASE_URL, baseUrl);
    }

    /**
     * Prefers the SpUtils value when both stores hold one; otherwise the non-empty one wins, and
     * with neither the field default is returned. For example, an empty SpUtils value and a shared
     * value of "x" gives "x".
     */
    public String getBASE_URL() {
        String sBASE_URL = SpUtils.getInstance().getString("BASE_URL");
        String sharedBASE_URL = (String) SharePreUtils.get(App.getApplication(), BASE_URL, BASE_URL);
        if (TextUtils.isEmpty(sBASE_URL) && TextUtils.isEmpty(sharedBASE_URL)) {
            return BASE_URL;
        }
        if (!TextUtils.isEmpty(sBASE_URL) && !TextUtils.isEmpty(sharedBASE_URL)) {
            return sBASE_URL;
        }
        if (!TextUtils.isEmpty(sharedBASE_URL)) {
            return sharedBASE_URL;
        }
        if (!TextUtils.isEmpty(sBASE_URL)) {
            return sBASE_URL;
        }
        return BASE_URL;
    }
}
