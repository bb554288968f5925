/*
 * Score gauge that animates a bright arc from 350 up to the given score over a faint 240° track.
 * setCanvasData stores the score and the joined item names, then runs a one-second animator. The
 * animator updates shownScore and invalidates, and onDraw derives the arc sweep and number from
 * shownScore and the level text from score.
 */
package com.dortezo.xinyu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dortezo.xinyu.core.bean.CreditScoreBean;

import java.util.List;

/**
 * Credit score gauge: a 240° arc from 350 to 950 filling up to the score (animated), the score and
 * its level (较差 &lt;600, 中等, 良好, 优秀, 极好 ≥900) in the middle, and the scored items below.
 */
public class CreditScoreView extends View {
    private static final int MIN = 350, MAX = 950;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * shownScore is the animated value that is drawn, while score is the raw value used for the
     * level text.
     */
    private float shownScore = MIN;
    private int score = MIN;
    private String items = "";

    public CreditScoreView(Context context) {
        super(context);
    }

    public CreditScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanvasData(int score, List<CreditScoreBean.ScoreDetailsBean> details) {
        this.score = score;
        StringBuilder sb = new StringBuilder();
        if (details != null) {
            for (CreditScoreBean.ScoreDetailsBean d : details) {
                if (sb.length() > 0) sb.append(" · ");
                sb.append(d.getCreditTypeName());
            }
        }
        items = sb.toString();
        // The target is clamped to 350-950: 1000 animates to 950, and 200 stays at 350. Each call
        // restarts from 350.
        ValueAnimator animator = ValueAnimator.ofFloat(MIN, Math.max(MIN, Math.min(MAX, score)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownScore = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private String level() {
        // The level uses the unclamped score. Example: 650 gives "信用中等", and 1000 gives "信用极好".
        return score < 600 ? "信用较差" : score < 700 ? "信用中等" : score < 800 ? "信用良好" : score < 900 ? "信用优秀" : "信用极好";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float stroke = 8 * density;
        // The radius leaves room for the stroke; if the view is too small, nothing is drawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke * 2;
        if (radius <= 0) return;
        // The centre sits one stroke below the middle.
        float cx = getWidth() / 2f, cy = getHeight() / 2f + stroke;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        // Angles run clockwise from 3 o'clock, so the track runs from 150° (lower left) over the
        // top to 30° (lower right), leaving the bottom open.
        canvas.drawArc(oval, 150, 240, false, paint);
        paint.setColor(0xFFFFFFFF);
        // Example: shownScore 650 sweeps 240 * 300 / 600 = 120°.
        canvas.drawArc(oval, 150, 240 * (shownScore - MIN) / (MAX - MIN), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 2.2f);
        // The number's baseline sits at the centre, with the level text 24dp lower and the items
        // near the bottom of the arc.
        canvas.drawText(String.valueOf(Math.round(shownScore)), cx, cy, paint);
        paint.setTextSize(15 * density);
        canvas.drawText(level(), cx, cy + 24 * density, paint);
        paint.setTextSize(11 * density);
        paint.setColor(0xCCFFFFFF);
        canvas.drawText(items, cx, cy + radius * 0.8f, paint);
    }
}
