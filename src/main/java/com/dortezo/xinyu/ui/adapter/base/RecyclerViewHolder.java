/*
 * Looks up each view of a row once and keeps it in a SparseArray keyed by id, so repeated binds
 * skip itemView.findViewById. Every setter helper goes through this cache and returns the holder,
 * so calls can be chained.
 */
package com.dortezo.xinyu.ui.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for {@link RecyclerAdapter}: caches the views of one row by id; the setters chain.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * One cache per row view; its entries live as long as the holder.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with a ClassCastException where
     * the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = mViews.get(id);
        // An id missing from the row caches null, so it is looked up again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        // The id must name a TextView in the row, or this throws.
        TextView view = findViewById(id);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int id, int color) {
        TextView view = findViewById(id);
        view.setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder setImageResource(int id, int resId) {
        ImageView view = findViewById(id);
        view.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setBackground(int id, Drawable drawable) {
        findViewById(id).setBackground(drawable);
        return this;
    }
}
