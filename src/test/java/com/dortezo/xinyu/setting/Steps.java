package com.dortezo.xinyu.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.tencent.smtt.sdk.WebView;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on these screens: open the me tab, tap, type, read toasts; what a web page sees. */
final class Steps {
    private Steps() {
    }

    /** Logged in as the user, on the home screen's "me" tab. */
    static Activity meTab(String phone) throws Exception {
        Activity home = Backend.logIn(phone);
        home.findViewById(R.id.me_self).performClick();
        Backend.await(() -> home.findViewById(R.id.rl_set_data).isShown());
        return home;
    }

    /** Taps the view (half a second after the last tap, as the app drops double taps) and shows the screen it opens. */
    static Activity open(Activity from, int id) throws Exception {
        tap(from, id);
        return Backend.next(from);
    }

    static void tap(Activity a, int id) throws Exception {
        Thread.sleep(510);
        a.findViewById(id).performClick();
        Backend.await(() -> true);
    }

    /** The first view under root showing exactly this text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            View v = find(((ViewGroup) root).getChildAt(k), text);
            if (v != null) return v;
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps and returns the next toast (waiting for the server when it answers). */
    static String toastAfter(Activity a, int id) throws Exception {
        ShadowToast.reset();
        tap(a, id);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The system WebView the X5 view hands on to (no X5 core here). */
    static ShadowWebView web(Activity a, int id) {
        return shadowOf((android.webkit.WebView) ((WebView) a.findViewById(id)).getView());
    }

    /** What the page's script does: android.postMessage(json) on the bridge the screen added. */
    static void post(ShadowWebView web, String json) throws Exception {
        Object bridge = web.getJavascriptInterface("android");
        java.lang.reflect.Method m = bridge.getClass().getMethod("postMessage", String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
        Backend.await(() -> true);
    }

    /** The web view starts showing the page at url, as when the user follows a link to it. */
    static void visit(Activity a, int id, String url) {
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) a.findViewById(id)).getView();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    }

    /** The page the stand-in serves at the address. */
    static String page(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
