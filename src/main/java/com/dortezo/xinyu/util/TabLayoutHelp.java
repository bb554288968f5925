/*
 * Adjusts a TabLayout's tab views after layout by posting a task that resets each tab's padding
 * and sets its margins.
 */
package com.dortezo.xinyu.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows the tab indicator: each tab view gets a 10dp margin on both sides, once laid out.
 */
public class TabLayoutHelp {

    public static void reflex(final TabLayout tabLayout) {
        // Posted so the tab strip and its tab views exist and have layout params before they are
        // changed.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The TabLayout's first child is taken as the strip holding the tab views; tabs
                // added after this task runs are not adjusted.
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int margin = DisPlayUtils.dip2px(10);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    tab.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tab.setLayoutParams(params);
                    tab.invalidate();
                }
            }
        });
    }
}
