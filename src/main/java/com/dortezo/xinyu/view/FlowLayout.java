/*
 * Custom ViewGroup that places visible children in rows and wraps when the next child would pass
 * the available width. The same gap separates items and rows. onMeasure and onLayout run the same
 * wrapping walk, first measuring and then placing, so their row breaks must stay in step. The two
 * fill methods clear the children and inflate label items. Taps then either toggle a label's
 * checked flag in place or call one OnItemClickListener.
 */
package com.dortezo.xinyu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LabelResultModel;

import java.util.ArrayList;

/**
 * Lays its children out left to right, wrapping to a new line when a row is full. setFlowLayout
 * fills it with label views; emptyShowView with one "add" label.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Gap in pixels between neighbouring items and between rows: 8dp, e.g. 24 pixels at density 3.
     */
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    /**
     * One view of layoutId per label, its TextView (the root or R.id.label_item) showing the
     * name. Checkable labels toggle their check state and look when tapped; otherwise a tap on
     * clickArea (or any label) calls the listener.
     */
    public void setFlowLayout(Activity activity, boolean checkable, ArrayList<LabelResultModel> labels, int layoutId,
                              ViewGroup clickArea, final OnItemClickListener listener) {
        removeAllViews();
        for (final LabelResultModel label : labels) {
            View item = LayoutInflater.from(activity).inflate(layoutId, this, false);
            // The inflated layout must either be a TextView itself or contain one with id
            // label_item, because the name is set on it without a null check.
            final TextView text = item instanceof TextView ? (TextView) item : (TextView) item.findViewById(R.id.label_item);
            text.setText(label.getLableName());
            if (checkable) {
                styleLabel(text, label.isCheck());
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the flag on the model object itself, so the caller's list holds
                        // the selection without any callback.
                        label.setCheck(!label.isCheck());
                        styleLabel(text, label.isCheck());
                    }
                });
            } else {
                item.setOnClickListener(click(listener));
            }
            addView(item);
        }
        // In checkable mode clickArea keeps whatever listener it had before; only non-checkable
        // mode routes it to the listener.
        if (!checkable && clickArea != null) clickArea.setOnClickListener(click(listener));
    }

    /**
     * A single "+ 添加标签" label; tapping it or clickArea calls the listener.
     */
    public void emptyShowView(Activity activity, int layoutId, ViewGroup clickArea, OnItemClickListener listener) {
        removeAllViews();
        View item = LayoutInflater.from(activity).inflate(layoutId, this, false);
        TextView text = item instanceof TextView ? (TextView) item : (TextView) item.findViewById(R.id.label_item);
        text.setText("+ 添加标签");
        item.setOnClickListener(click(listener));
        addView(item);
        if (clickArea != null) clickArea.setOnClickListener(click(listener));
    }

    /**
     * Shared wrapper: with a null listener, taps do nothing instead of failing.
     */
    private static OnClickListener click(final OnItemClickListener listener) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick();
            }
        };
    }

    private void styleLabel(TextView text, boolean checked) {
        text.setBackgroundResource(checked ? R.drawable.select_label_bg : R.drawable.label_item_bg);
        text.setTextColor(getResources().getColor(checked ? R.color.home_bar : R.color.white));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for children inside the padding; it only limits rows when the spec is
        // bounded.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width gives no limit, so in that case every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only when the row already holds an item (x > 0), so a child wider than
            // maxWidth gets a row of its own and no row is left empty. Example: with maxWidth 300,
            // spacing 24 and children 120 and 150 wide, x is 144 after the first child and 144 +
            // 150 = 294 fits. A third child 20 wide, at x 318, wraps.
            if (bounded && x > 0 && x + w > maxWidth) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x already includes a trailing gap, so subtracting spacing gives the row's true right
            // edge.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        // EXACTLY keeps the parent's width. AT_MOST and UNSPECIFIED shrink to the widest row plus
        // padding.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        // Height is every finished row and gap plus the last row's height and the padding;
        // resolveSize then applies the height spec's limit or exact value.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge for items, in the view's own coordinates.
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, shifted by the left padding, so items land in the rows
            // whose height was counted.
            if (x > getPaddingLeft() && x + w > maxX) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
