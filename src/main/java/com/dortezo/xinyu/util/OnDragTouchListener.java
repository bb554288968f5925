/*
 * Tracks one gesture at a time: ACTION_DOWN records the start, ACTION_MOVE moves the view once the
 * finger passes the touch slop, and ACTION_UP reports either a click or the final position to the
 * registered listener.
 */
package com.dortezo.xinyu.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets a floating view be dragged inside its parent; a touch that did not move is a click.
 */
public class OnDragTouchListener implements View.OnTouchListener {
    /**
     * down values hold the gesture's start for the slop test; last values hold the previous move
     * so each move applies only the new delta. Raw screen coordinates are used because the view
     * itself moves.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragged;
    private OnDraggableClickListener mListener;

    public void setOnDraggableClickListener(OnDraggableClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX(), y = event.getRawY();
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Small jitter is ignored until the slop is passed; after that every move drags,
                // even back inside the slop.
                if (!dragged && Math.hypot(x - downX, y - downY) < slop) break;
                dragged = true;
                ViewGroup parent = (ViewGroup) v.getParent();
                // Clamped to the parent's bounds, e.g. a parent 1080 wide and a view 200 wide
                // limit x to 0..880.
                float newX = Math.max(0, Math.min(v.getX() + x - lastX, parent.getWidth() - v.getWidth()));
                float newY = Math.max(0, Math.min(v.getY() + y - lastY, parent.getHeight() - v.getHeight()));
                v.setX(newX);
                v.setY(newY);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    if (dragged) {
                        mListener.onDragged(v, (int) v.getX(), (int) v.getY());
                    } else {
                        mListener.onClick(v);
                    }
                }
                break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture; clicks reach
        // the app only through the listener.
        return true;
    }

    public interface OnDraggableClickListener {
        void onClick(View v);

        void onDragged(View v, int left, int top);
    }
}
