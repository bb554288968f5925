package com.dortezo.xinyu.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the ticket screens: wait for a text on screen, tap it, follow to the next screen. */
final class Steps {
    private Steps() {
    }

    static JsonObject ticket(int id) {
        return Backend.start().store().find("tickets", "id", String.valueOf(id));
    }

    static int status(int ticketId) {
        return Store.i(ticket(ticketId), "status");
    }

    /** The view under root showing the text on screen, once the screen's lists have loaded and drawn (a pager slides as frames draw). */
    static View shown(View root, String text) throws Exception {
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.getRootView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            View below = byText(root, text);
            if (below != null && Backend.onScreen(root, text) == null) scrollTo(below);
            return Backend.onScreen(root, text) != null;
        });
        return Backend.onScreen(root, text);
    }

    static View shown(Activity a, String text) throws Exception {
        return shown(a.getWindow().getDecorView(), text);
    }

    /** Taps the view showing the text on screen, or its nearest tappable parent (after the app's half-second tap guard). */
    static void tap(View root, String text) throws Exception {
        View v = shown(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, String text) throws Exception {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Scrolls the screen's scroll view until the view is on screen, as a user does. */
    static void scrollTo(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root with exactly the text, on screen or not. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            View v = byText(((ViewGroup) root).getChildAt(k), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the view once it is scrolled on screen. */
    static void tap(View v) throws Exception {
        scrollTo(v);
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) throw new AssertionError("not on screen: " + v);
        Thread.sleep(510);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog whose window shows the text. */
    static Dialog dialog(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        Backend.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && Backend.onScreen(d.getWindow().getDecorView(), text) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }
}
