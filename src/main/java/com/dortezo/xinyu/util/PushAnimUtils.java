/*
 * Shows a floating reward label over an anchor view through one shared instance that remembers the
 * label and animator it last started, so buildAnimation can cancel and detach them. startAnimation
 * adds a TextView to the activity's content frame, runs the rise, grow and fade together, and on
 * end removes the label, clears the running reference and calls back.
 */
package com.dortezo.xinyu.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The "+N 积分" reward animation: the text appears over the anchor view, floats up and fades,
 * then the listener (if any) is told.
 */
public class PushAnimUtils {
    private static final PushAnimUtils INSTANCE = new PushAnimUtils();
    /**
     * null when nothing is playing; floating is read only while running is set.
     */
    private AnimatorSet running;
    private View floating;

    public static PushAnimUtils getPushAnimUtils() {
        return INSTANCE;
    }

    /**
     * Prepares for a new screen: an animation still running from an earlier one is dropped
     * without calling its listener.
     */
    public void buildAnimation() {
        if (running != null) {
            running.removeAllListeners();
            // Listeners are removed first because cancel also ends the animation, which would
            // otherwise run the end callback and notify a screen that has gone; the label is then
            // detached by hand.
            running.cancel();
            if (floating.getParent() != null) ((ViewGroup) floating.getParent()).removeView(floating);
        }
        running = null;
    }

    public void startAnimation(int integration, View anchor, final OnAnimFinishListener listener) {
        Activity activity = activityOf(anchor.getContext());
        // Without an Activity there is no content frame to draw on, so the listener is told at
        // once and no reward is shown.
        if (activity == null) {
            if (listener != null) listener.onAnimFinish();
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView text = new TextView(activity);
        text.setText("+" + integration + "积分");
        text.setTextColor(Color.parseColor("#FF8A00"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        // Measured up front so its size is known for centring before any layout pass.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] a = new int[2], c = new int[2];
        anchor.getLocationInWindow(a);
        content.getLocationInWindow(c);
        // Converts the anchor's window position into the content frame's coordinates and centres
        // the label on it, e.g. an anchor at x 300 and 200 wide, content at 0 and a label 120 wide
        // give 300 + 40 = 340.
        text.setX(a[0] - c[0] + (anchor.getWidth() - text.getMeasuredWidth()) / 2f);
        text.setY(a[1] - c[1] + (anchor.getHeight() - text.getMeasuredHeight()) / 2f);
        content.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AnimatorSet set = new AnimatorSet();
        // Rises 120dp from its start; the three alpha keyframes are evenly spaced, so the label
        // stays opaque for the first half and fades to 0 over the second.
        set.playTogether(ObjectAnimator.ofFloat(text, "translationY", text.getY(), text.getY() - DisPlayUtils.dip2px(120)),
                ObjectAnimator.ofFloat(text, "scaleX", 0.6f, 1.3f), ObjectAnimator.ofFloat(text, "scaleY", 0.6f, 1.3f),
                ObjectAnimator.ofFloat(text, "alpha", 1f, 1f, 0f));
        set.setDuration(1500);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.removeView(text);
                // Compared with the animation so that a later call which has already replaced
                // running is not cleared.
                if (running == animation) running = null;
                if (listener != null) listener.onAnimFinish();
            }
        });
        running = set;
        floating = text;
        set.start();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            // Unwraps context wrappers until an Activity is found, returning null for a chain that
            // holds none, such as the application context.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface OnAnimFinishListener {
        void onAnimFinish();
    }
}
