/*
 * Static helpers that attach one listener to many views, radio groups or pagers.
 */
package com.dalsato.mvp.helper;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Binds listeners to views in one call; null views are skipped.
 */
public class EventHelper {

    public static void click(View.OnClickListener listener, View... views) {
        // A null varargs array, as in click(listener, (View[]) null), returns without binding
        // anything.
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(listener);
        }
    }

    public static void checkedChanged(RadioGroup.OnCheckedChangeListener listener, RadioGroup... groups) {
        for (RadioGroup group : groups) {
            if (group != null) group.setOnCheckedChangeListener(listener);
        }
    }

    public static void pageChange(ViewPager.OnPageChangeListener listener, ViewPager... pagers) {
        for (ViewPager pager : pagers) {
            // Adds to any existing page-change listeners, whereas the click and checked-change
            // setters replace the previous listener.
            if (pager != null) pager.addOnPageChangeListener(listener);
        }
    }
}
