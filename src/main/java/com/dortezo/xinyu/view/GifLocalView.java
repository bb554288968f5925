/*
 * Decodes a raw resource with android.graphics.Movie and redraws it every frame, picking the frame
 * from the uptime elapsed since the resource was set. When decoding gives nothing usable, the
 * resource becomes the background and onDraw draws nothing.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop, scaled to fit and centred. A resource that is not a
 * GIF is shown as a plain drawable.
 */
public class GifLocalView extends View {
    private Movie movie;
    private long start;

    public GifLocalView(Context context) {
        this(context, null);
    }

    public GifLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Draws on a software layer, which Movie rendering needs when the window is hardware
        // accelerated.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        movie = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (Exception ignored) {
        }
        // A stream that is not a GIF can decode to null or to a zero-width movie; both fall back
        // to a plain drawable.
        if (movie == null || movie.width() <= 0) {
            movie = null;
            setBackgroundResource(resId);
        } else {
            setBackground(null);
        }
        start = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) return;
        // A zero duration (single frame) becomes 1000 ms, so the modulo below never divides by
        // zero.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // Example: 3500 ms after setMovieResource, a 1200 ms GIF is at 1100 ms into its loop.
        movie.setTime((int) ((SystemClock.uptimeMillis() - start) % duration));
        // Uniform fit scale: a 100x50 movie in a 300x300 view gets scale 3, no left offset and a
        // 75-pixel top offset.
        float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        canvas.save();
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) / 2);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Asks for the next frame only while visible, which keeps the loop going without a timer.
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
