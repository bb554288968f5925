package com.dortezo.xinyu.attendance;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.Backend;
import com.dortezo.xinyu.server.Store;
import com.dortezo.xinyu.util.FunctionUtil;
import com.dortezo.xinyu.util.SharePreUtils;
import com.dortezo.xinyu.util.SpUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the attendance tests. */
final class Attend {
    static final Store STORE = Backend.start().store();
    /** About 50 m from the company's clock-in point (30.2741, 120.1551; range 200 m). */
    static final String AT_WORK = "30.2745,120.1553,杭州市西湖区文三路100号,杭州市,330106";

    private Attend() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Drops today's punches, so each test starts with none, stands the device at work and lets sounds play. */
    static void reset() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        STORE.table("attendRecords").removeIf(r -> Store.s(r, "day").equals(today()));
        System.setProperty("xinyu.location", AT_WORK);
    }

    /** Logs in, with no clock-in gate set and location allowed, and opens the menu tile's screen. */
    static Activity open(String phone, String menuCode) throws Exception {
        Activity home = Backend.logIn(phone);
        SpUtils.getInstance().putString("fineRemind", "");
        SpUtils.getInstance().putInt("isDetection", 0);
        SharePreUtils.put(home, "popup", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        FunctionUtil.ToDo(home, menuCode, "", "", 0);
        return Backend.next(home);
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
