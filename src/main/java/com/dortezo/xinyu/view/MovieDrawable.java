/*
 * Drawable that plays an android.graphics.Movie by picking the frame from the time elapsed since
 * start() and then asking to be redrawn, so the animation keeps running while it is drawn.
 */
package com.dortezo.xinyu.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class MovieDrawable extends Drawable {

    private final Movie mMovie;
    /**
     * Stays 0 until start() is called, so before that the elapsed time is the whole uptime.
     */
    private long mStartTime;

    public MovieDrawable(Movie movie) {
        mMovie = movie;
    }

    public void start() {
        mStartTime = SystemClock.uptimeMillis();
    }

    @Override
    public void draw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        int offset = 40;
        // The elapsed time is wrapped by the duration so playback loops. With a 1000 ms movie and
        // 2350 ms elapsed, the frame at 350 ms is drawn.
        mMovie.setTime((int) (elapsed % mMovie.duration()));
        // Drawn at its own size, 40 px right of the bounds' left edge and at the top edge, without
        // scaling to the bounds.
        mMovie.draw(canvas, getBounds().left + offset, getBounds().top);
        // Schedules the next draw, so frames keep advancing with no outside timer.
        this.invalidateSelf();
    }

    /**
     * Alpha and colour filter calls are ignored.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
