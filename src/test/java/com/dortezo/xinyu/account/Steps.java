package com.dortezo.xinyu.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.server.Store;

import org.robolectric.shadows.ShadowToast;

/** What a person does on these screens: find by text, type, press and read the toast, fetch the SMS code. */
final class Steps {
    private Steps() {
    }

    /** The first TextView under root showing exactly this text, or null. */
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

    /** Clicks the view showing the text, or its nearest clickable ancestor (a list item). */
    static void click(View root, String text) {
        View v = byText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses the button and returns the next toast (waiting for the server when it answers). */
    static String toastAfter(Activity a, int button) throws Exception {
        ShadowToast.reset();
        a.findViewById(button).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the button that sends an SMS code and returns the new code the stand-in issued. */
    static String code(Activity a, int button, String phone) throws Exception {
        Store store = Backend.start().store();
        String before = store.lastCode(phone);
        a.findViewById(button).performClick();
        Backend.await(() -> store.lastCode(phone) != null && !store.lastCode(phone).equals(before));
        return store.lastCode(phone);
    }
}
