/*
 * Wraps a fixed, full-width TabLayout whose tabs are custom LinearLayouts, each holding a title
 * TextView and an empty TextView with id R.id.tab_item_red. A listener installed in the
 * constructor restyles titles on selection changes. setupWithViewPager wires pager swipes to tab
 * selection and tab taps to pager pages, without replacing the tabs the way TabLayout's own method
 * does.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout whose tabs are custom views: the title (blue and bold when selected) and, to its
 * right, an empty TextView R.id.tab_item_red for a badge. setupWithViewPager keeps the tabs added
 * with addTab and links them to the pager both ways.
 */
public class EnhanceTabLayout extends FrameLayout {
    /**
     * ARGB colours: SELECTED is an opaque blue and NORMAL an opaque grey.
     */
    private static final int SELECTED = 0xFF2F80ED, NORMAL = 0xFF666666;
    private final TabLayout tabLayout;
    /**
     * Custom views in the order they were added; callers can find each tab's R.id.tab_item_red
     * view through it.
     */
    private final List<View> customViewList = new ArrayList<>();

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorColor(SELECTED);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                style(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                style(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static void style(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view == null) return;
        // This assumes the layout built in addTab, with the title as child 0; any other custom
        // view would fail this cast.
        TextView title = (TextView) ((LinearLayout) view).getChildAt(0);
        title.setTextColor(selected ? SELECTED : NORMAL);
        // Changing the paint does not request a redraw by itself, hence the invalidate.
        title.getPaint().setFakeBoldText(selected);
        title.invalidate();
    }

    public void addTab(String title) {
        LinearLayout view = new LinearLayout(getContext());
        view.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.addView(titleView);
        TextView red = new TextView(getContext());
        red.setId(R.id.tab_item_red);
        view.addView(red);
        customViewList.add(view);
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(view);
        tabLayout.addTab(tab);
        // Tabs that are added unselected get no listener callback, so they are styled NORMAL here.
        style(tab, tab.isSelected());
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public List<View> getCustomViewList() {
        return customViewList;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Each call adds a new pair of listeners, so wiring a pager twice registers duplicates.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
