package com.dortezo.xinyu.room;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What a person does on the room screens: find rows by text once loaded, tap, confirm dialogs, read toasts. */
final class RoomSteps {
    private RoomSteps() {
    }

    /** My rooms (MyBoxListSelectActivity), opened by scanning a room-management code with 扫一扫, the camera allowed. */
    static Activity myRooms(String phone) throws Exception {
        Activity home = Backend.logIn(phone);
        System.setProperty("xinyu.scan", "XY-ROOM-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scan = Backend.tile(home, "扫一扫");
        return Backend.next(scan);
    }

    static Store store() {
        return Backend.start().store();
    }

    static JsonObject row(String table, String id) {
        return store().find(table, "id", id);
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

    /** Lays the window and its lists out again until a view shows the text (lists fill after the server answers). */
    static View shown(Activity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        Backend.await(() -> {
            lay(root);
            return byText(root, text) != null;
        });
        return byText(root, text);
    }

    /** Measures the view at screen size; lists inside pages are laid out at full size too. */
    static void lay(View v) {
        if (v == v.getRootView() || v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + 1080, v.getTop() + 1920);
        }
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) lay(((ViewGroup) v).getChildAt(k));
    }

    /** Taps the row or button showing the text (its nearest clickable ancestor). */
    static void tap(Activity a, String text) throws Exception {
        View v = shown(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms the latest CommonTitleMessageBtnDialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the step and returns the toast it leads to. */
    static String toast(Runnable step) throws Exception {
        ShadowToast.reset();
        step.run();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the picked result of the screen `picker` (started by `from`) back to `from`. */
    static void result(Activity from, Intent started, Activity picker) {
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
