/*
 * Locks ViewPager against user swipes for good and makes the one-argument setCurrentItem jump
 * straight to the page.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that never swipes and switches pages without the slide animation.
 */
public class NoTabScrollViewPager extends ViewPager {

    public NoTabScrollViewPager(Context context) {
        super(context);
    }

    public NoTabScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts or consumes touches, so children still get their taps.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes to the two-argument form with smoothScroll false; callers of setCurrentItem(item,
        // true) still get the animation.
        super.setCurrentItem(item, false);
    }
}
