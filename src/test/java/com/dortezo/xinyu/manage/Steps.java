package com.dortezo.xinyu.manage;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** What a manager does on these screens: open a menu tile, find text once loaded, tap it, follow to the next screen. */
final class Steps {
    private Steps() {
    }

    static JsonObject row(String table, String id) {
        return Backend.start().store().find(table, "id", id);
    }

    static String field(String table, String id, String key) {
        return Store.s(row(table, id), key);
    }

    /** Logs the manager in and opens the screen of the workbench tile of that name. */
    static Activity tile(String name) throws Exception {
        return Backend.tile(Backend.logIn("13800000001"), name);
    }

    /** Logs the manager in, opens the enterprise console by its workbench tile and there the tile of that name. */
    static Activity console(String name) throws Exception {
        Activity console = tile("企业管理");
        Thread.sleep(510);
        tap(console, name);
        return Backend.next(console);
    }

    /** Taps the view once scrolled on screen, as a user does (after the app's half-second tap guard). */
    static void press(View v) throws Exception {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) throw new AssertionError("not on screen: " + v);
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View byText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = byText(((ViewGroup) root).getChildAt(k), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Lays the root and its lists out until a view shows the text (lists fill after the server answers). */
    static View shown(View root, String text) throws Exception {
        Backend.await(() -> {
            lay(root);
            return byText(root, text) != null;
        });
        return byText(root, text);
    }

    static View shown(Activity a, String text) throws Exception {
        return shown(a.getWindow().getDecorView(), text);
    }

    static void lay(View v) {
        if (v == v.getRootView() || v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + 1080, v.getTop() + 1920);
        }
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) lay(((ViewGroup) v).getChildAt(k));
    }

    /** Taps the view showing the text, or its nearest clickable ancestor. */
    static void tap(View root, String text) throws Exception {
        View v = shown(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Backend.await(() -> true);
    }

    static void tap(Activity a, String text) throws Exception {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The list row holding the view. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The shown dialog that displays the text, waiting for it. */
    static Dialog dialog(String text) throws Exception {
        Backend.await(() -> find(text) != null);
        return find(text);
    }

    private static Dialog find(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && byText(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
