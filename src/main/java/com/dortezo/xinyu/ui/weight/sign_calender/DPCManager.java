package com.dortezo.xinyu.ui.weight.sign_calender;

import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Attendance marks shown by the calendar, keyed by unpadded "yyyy-M-d" dates. setAllataList starts
 * a new data set (days with records) and clears the other marks; the setters after it add the
 * exception, normal, leave and safety-report days. Shown calendars redraw on every change.
 */
public class DPCManager {
    private static DPCManager instance;
    private final Set<String> all = new HashSet<>();
    private final Set<String> abnormal = new HashSet<>();
    private final Set<String> normal = new HashSet<>();
    private final Set<String> leave = new HashSet<>();
    private final Set<String> safe = new HashSet<>();
    private final Set<View> views = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static synchronized DPCManager getInstance() {
        if (instance == null) {
            instance = new DPCManager();
        }
        return instance;
    }

    public void setAllataList(List<String> dates) {
        abnormal.clear();
        normal.clear();
        leave.clear();
        safe.clear();
        replace(all, dates);
    }

    public void setDecorL(List<String> dates) {
        replace(abnormal, dates);
    }

    public void setDecorL3(List<String> dates) {
        replace(normal, dates);
    }

    public void setDecorL4(List<String> dates) {
        replace(leave, dates);
    }

    public void setBottomDecor5(List<String> dates) {
        replace(safe, dates);
    }

    private void replace(Set<String> set, Collection<String> dates) {
        set.clear();
        if (dates != null) set.addAll(dates);
        for (View v : views) v.postInvalidate();
    }

    void register(View view) {
        views.add(view);
    }

    boolean hasData(String date) {
        return all.contains(date);
    }

    boolean isAbnormal(String date) {
        return abnormal.contains(date);
    }

    boolean isNormal(String date) {
        return normal.contains(date);
    }

    boolean isLeave(String date) {
        return leave.contains(date);
    }

    boolean isSafe(String date) {
        return safe.contains(date);
    }
}
