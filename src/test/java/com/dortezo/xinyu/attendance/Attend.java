package com.dortezo.xinyu.attendance;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.ui.weight.sign_calender.InvestDatePicker;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the attendance tests. */
final class Attend {
    static final Store STORE = Backend.start().store();
    /** About 50 m from the company's clock-in point (30.2741, 120.1551; range 200 m). */
    static final String AT_WORK = "30.2745,120.1553,杭州市西湖区文三路100号,杭州市,330106";
    /** About 2 km away from it. */
    static final String AWAY = "30.2900,120.1700,杭州市拱墅区";

    private Attend() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Drops today's punches, so each test starts with none, stands the device at work with no beacon in range and lets sounds play. */
    static void reset() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        STORE.table("attendRecords").removeIf(r -> Store.s(r, "day").equals(today()));
        System.setProperty("xinyu.location", AT_WORK);
        System.clearProperty("xinyu.beacons");
    }

    /** Logs in and returns the home screen, with no clock-in gate set and location allowed. */
    static Activity home(String phone) throws Exception {
        Activity home = Backend.logIn(phone);
        SpUtils.getInstance().putString("fineRemind", "");
        SpUtils.getInstance().putInt("isDetection", 0);
        SharePreUtils.put(home, "popup", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return home;
    }

    /** Logs in (see {@link #home}) and taps the home screen's tile of that name. */
    static Activity open(String phone, String tile) throws Exception {
        return Backend.tile(home(phone), tile);
    }

    /** Taps the tab, row or button showing the text on the screen. */
    static void tap(Activity screen, String text) throws Exception {
        Backend.await(() -> Backend.onScreen(screen.getWindow().getDecorView(), text) != null);
        View v = Backend.onScreen(screen.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the day of the month shown by the sign-in calendar (weeks start on Sunday, 46 dp a row). */
    static void tapDay(InvestDatePicker picker, int day) {
        View month = picker.getMonthView();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7f, y = (cell / 7 + 0.5f) * 46 * month.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the screen's date ("time"), picks that day of the current month in the picker and confirms. */
    static void pickDay(Activity screen, int day) {
        screen.findViewById(R.id.time).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        wheels.get(2).setValue(day);
        byText(picker, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View root, List<NumberPicker> out) {
        if (root instanceof NumberPicker) out.add((NumberPicker) root);
        else if (root instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) collect(((ViewGroup) root).getChildAt(k), out);
    }

    static JsonObject group() {
        return STORE.find("attendGroups", "companyId", "1");
    }

    /** The user's punch record of today, or null. */
    static JsonObject punch(String userId) {
        for (JsonObject r : STORE.where("attendRecords", "userId", userId)) if (Store.s(r, "day").equals(today())) return r;
        return null;
    }

    /** Stores a punch of the user on the day: on-work at 08:50 (or 09:20 when late), off-work at 18:10. */
    static void punch(int userId, int org, String day, boolean late) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("companyId", 1);
        r.addProperty("organizationId", org);
        r.addProperty("day", day);
        r.addProperty("sort", 1);
        r.addProperty("onworkTime", f.parse(day + (late ? " 09:20" : " 08:50")).getTime());
        r.addProperty("offworkTime", f.parse(day + " 18:10").getTime());
        r.addProperty("lateStatus", late ? 1 : 0);
        r.addProperty("earlyStatus", 0);
        STORE.insert("attendRecords", r);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text, or null. */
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

    /** The list's row once it has that many rows, laid out. */
    static View row(RecyclerView list, int rows, int position) throws Exception {
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
