// Stand-in for CountTimeProgressView (com.sfyc.ctpv), written for this project.
package com.sfyc.ctpv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** A ring that empties over the count time while the remaining seconds show in its middle. */
public class CountTimeProgressView extends View {
    /** 90 s, the liveness timeout of the screen that uses this view. */
    private static final long COUNT_TIME = 90 * 1000L;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDp;
    private ValueAnimator mAnimator;
    private float mProgress = 1f;

    public CountTimeProgressView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View. None of the library's own XML settings, such as its count time,
     * are read, so the time stays fixed and cannot be configured.
     */
    public CountTimeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void startCountTimeAnimation() {
        cancelCountTimeAnimation();
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(COUNT_TIME);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void cancelCountTimeAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountTimeAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 3 * mDp;
        float size = Math.min(getWidth(), getHeight());
        mOval.set(stroke, stroke, size - stroke, size - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#3D71FF"));
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 3);
        long seconds = (long) Math.ceil(COUNT_TIME * mProgress / 1000.0);
        canvas.drawText(seconds + "s", size / 2, size / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
