/*
 * Extends NestedScrollView so that each scroll change both sets the background alpha of an
 * attached view and is passed on to an optional listener. The alpha is worked out again from the
 * current offset when a view is attached, so a view set after scrolling starts at the matching
 * opacity.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scroll view with a fading title: the fading view's background becomes opaque over the first
 * screen-fifth scrolled, and every scroll position is reported to the OnScrollListener.
 */
public class FadingScrollView extends NestedScrollView {
    private View fadingView;
    private OnScrollListener onScrollListener;

    public FadingScrollView(Context context) {
        super(context);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadingView(View view) {
        fadingView = view;
        // Applies the current offset at once, so a view attached after the page has scrolled gets
        // the opacity for that offset rather than keeping its old alpha.
        updateFading(getScrollY());
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateFading(t);
        if (onScrollListener != null) onScrollListener.onScroll(t);
    }

    private void updateFading(int scrollY) {
        if (fadingView == null || fadingView.getBackground() == null) return;
        float range = getResources().getDisplayMetrics().heightPixels / 5f;
        // Example: on a 1920-pixel-high screen the range is 384, so scrollY 192 gives alpha 127,
        // and 384 or more gives 255. Negative overscroll is clamped to 0. mutate() keeps the alpha
        // change from reaching other users of the same drawable state.
        fadingView.getBackground().mutate().setAlpha((int) (255 * Math.min(1f, Math.max(0, scrollY) / range)));
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
