/*
 * Shows a small red rounded count badge on top of another view. setTargetView reparents the badge,
 * wrapping the target in a new FrameLayout when its parent is not already one. setBadgeCount sets
 * both text and visibility, and setBadgeGravity moves the badge within that FrameLayout.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count badge over a target view: setTargetView wraps the target in a FrameLayout at the
 * same place and lays the badge on its corner (setBadgeGravity). A count of 0 hides the badge;
 * counts over 99 show "99+".
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F5222D"));
        bg.setCornerRadius(8 * density);
        setBackground(bg);
        // FrameLayout params are set here because setBadgeGravity casts to them; the default
        // corner is top-end.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setVisibility(GONE);
    }

    /**
     * Example: 0 or any negative count hides the badge, 7 shows "7", and 150 shows "99+".
     */
    public void setBadgeCount(int count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    public void setTargetView(View target) {
        // The badge first detaches from any previous target so it can be attached again.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (target == null) return;
        ViewGroup parent = (ViewGroup) target.getParent();
        // When the parent is already a FrameLayout, the badge is added to it directly, so its
        // gravity is relative to that whole parent, not to the target alone.
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // A target without a parent gets no badge, and the badge stays detached.
        if (parent == null) return;
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetLp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(this);
        // The container takes the target's index and layout params, so the target's siblings lay
        // out as before.
        parent.addView(container, index, targetLp);
    }
}
