/*
 * Popup that wraps one caller-supplied view in a dark rounded padded frame and places it beside an
 * anchor. show measures the bubble, then computes screen coordinates from the anchor's position so
 * the bubble is centred along the chosen side. Because it is outside touchable with a transparent
 * background, a tap outside the popup closes it.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A tip bubble (dark, rounded) holding a given view, shown above, below, left or right of an
 * anchor and centred on it. Tapping outside closes it.
 */
public class BubblePopupWindow extends PopupWindow {
    private final FrameLayout bubble;

    public BubblePopupWindow(Context context) {
        super(context);
        bubble = new FrameLayout(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        bubble.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        // Example: 10dp padding gives a 6dp corner radius.
        bg.setCornerRadius(pad * 0.6f);
        bubble.setBackground(bg);
        setContentView(bubble);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setBubbleView(View view) {
        // The bubble holds only one child; setting a view replaces the previous one.
        bubble.removeAllViews();
        bubble.addView(view);
    }

    /**
     * @param gravity Gravity.TOP, BOTTOM, LEFT or RIGHT: the side of the anchor
     */
    public void show(View anchor, int gravity) {
        // MeasureSpec.UNSPECIFIED is 0, so each raw spec means size 0 with no limit, and the
        // bubble measures to its content before it is shown.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = bubble.getMeasuredWidth(), h = bubble.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x, y;
        switch (gravity) {
            case Gravity.BOTTOM:
                // Example: anchor at (100,500), 80x40, bubble 120x50: BOTTOM gives x = 100 +
                // (80-120)/2 = 80, y = 540.
                x = location[0] + (anchor.getWidth() - w) / 2;
                y = location[1] + anchor.getHeight();
                break;
            case Gravity.LEFT:
                x = location[0] - w;
                y = location[1] + (anchor.getHeight() - h) / 2;
                break;
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth();
                y = location[1] + (anchor.getHeight() - h) / 2;
                break;
            // Gravity.TOP and any unlisted value put the bubble above; in the example above, y =
            // 500 - 50 = 450.
            default:
                x = location[0] + (anchor.getWidth() - w) / 2;
                y = location[1] - h;
        }
        // Only negative coordinates are clamped to 0; a bubble can still run past the right or
        // bottom edge.
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }
}
