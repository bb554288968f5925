package com.dortezo.xinyu.apply;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by this package's tests. */
final class Ui {
    static Activity home;

    /** Logs in and taps the home screen's tile (or row) showing the name; returns the screen it opens. */
    static Activity tile(String phone, String name) throws Exception {
        home = Backend.logIn(phone);
        return again(name);
    }

    /** Taps the tile again on the same home screen. */
    static Activity again(String name) throws Exception {
        return Backend.tile(home, name);
    }

    /** Logs in and taps the message icon shown on the home page, which opens the message box. */
    static Activity messages(String phone) throws Exception {
        home = Backend.logIn(phone);
        home.findViewById(R.id.home_page).performClick();
        for (int id : new int[]{R.id.right_msg, R.id.iv_msg, R.id.msg_image, R.id.msg_change}) {
            View icon = home.findViewById(id);
            if (icon != null && icon.isShown()) return open(icon, home);
        }
        throw new AssertionError("no message icon on the home page");
    }

    /** Waits, letting frames draw, until the text is on screen in the activity, and answers its view. */
    static View shown(Activity a, String text) throws Exception {
        View root = a.getWindow().getDecorView();
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return Backend.onScreen(root, text) != null;
        });
        return Backend.onScreen(root, text);
    }

    /** Taps v until from starts a screen (list taps within 500 ms of another are dropped), then shows it. */
    static Activity open(View v, Activity from) throws Exception {
        Backend.await(() -> {
            v.performClick();
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return Backend.next(from);
    }

    /** Waits until the list holds n rows, lays it out and answers row pos. */
    static View row(RecyclerView list, int n, int pos) throws Exception {
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks the entry of the showing WheelViewDialog and confirms it. */
    static void wheel(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.wheelView)).setCurrentItem(index);
        d.findViewById(R.id.ok).performClick();
    }

    /** Sets hour and minute on the showing time picker and confirms it. */
    static void time(int hour, int minute) {
        List<View> all = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : all) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        wheels.get(3).setValue(hour);
        wheels.get(4).setValue(minute);
        for (View v : all) if (v instanceof TextView && "确定".equals(((TextView) v).getText().toString())) v.performClick();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The stand-in server's row of the table whose key reads as value. */
    static JsonObject row(String table, String key, String value) {
        return Backend.start().store().find(table, key, value);
    }
}
