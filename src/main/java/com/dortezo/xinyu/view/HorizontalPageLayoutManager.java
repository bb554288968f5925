package com.dortezo.xinyu.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Horizontal grid of rows x columns items per screen width: every item is one column
 * (a columns-th of the width) wide, rows items are stacked per column. Use with PagingScrollHelper
 * to scroll page by page.
 */
public class HorizontalPageLayoutManager extends GridLayoutManager {
    private final int columns;

    public HorizontalPageLayoutManager(int rows, int columns) {
        super(null, rows, HORIZONTAL, false);
        this.columns = columns;
    }

    private int itemWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp) && lp.width == itemWidth();
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams params = super.generateLayoutParams(lp);
        params.width = itemWidth();
        return params;
    }
}
