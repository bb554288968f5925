package com.dortezo.xinyu.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on these screens: find a text, tap it, switch tabs, read dialogs and toasts. */
final class Ui {
    private Ui() {
    }

    /** The first view under root showing exactly this text, or null. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = byText(((ViewGroup) root).getChildAt(k), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until the text shows under the activity's window. */
    static void awaitText(Activity a, String text) throws Exception {
        Backend.await(() -> byText(root(a), text) != null);
    }

    /** Taps the view showing the text, or its nearest clickable ancestor; half a second apart, as the app ignores double taps. */
    static void tap(View root, String text) throws Exception {
        tap(clickable(root, text));
    }

    /** Taps at once, for views that take every tap. */
    static void press(View root, String text) {
        clickable(root, text).performClick();
    }

    private static View clickable(View root, String text) {
        View v = byText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    static void tap(View v) throws Exception {
        Thread.sleep(510);
        v.performClick();
        Backend.await(() -> true);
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

    /** Runs the step and returns the next toast. */
    static String toastAfter(Step step) throws Exception {
        ShadowToast.reset();
        step.run();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class of the screen the activity has started (without starting it). */
    static String started(Activity from) throws Exception {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    interface Step {
        void run() throws Exception;
    }
}
