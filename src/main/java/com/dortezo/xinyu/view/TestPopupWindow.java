/*
 * Builds a popup from the pop_dept_layout view, which holds two RecyclerViews, a close icon and a
 * confirm button, and returns MATCH_PARENT from both base-class size hooks. Neither list gets an
 * adapter or layout manager here; callers reach them through the getters. Close dismisses without
 * a callback. Confirm runs the optional OnPopWindowConfirm listener first and then dismisses.
 */
package com.dortezo.xinyu.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class TestPopupWindow extends BasePopupWindowWithMask {
    private final RecyclerView mRecyTitle;
    private final RecyclerView mRvList;
    private final TextView mPopConfirm;
    private final ImageView closeView;
    private OnPopWindowConfirm onPopWindowConfirm;

    public TestPopupWindow(Context context) {
        super(context);
        // The view is inflated with no parent, so the layout parameters on the XML root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dept_layout, null, false);
        mRecyTitle = view.findViewById(R.id.recy_title);
        mRvList = view.findViewById(R.id.recy_address);
        closeView = view.findViewById(R.id.close);
        mPopConfirm = view.findViewById(R.id.pop_confirm);
        setContentView(view);
        // Listeners are attached only after the lookups above, because they capture closeView and
        // mPopConfirm.
        setListener();
    }

    private void setListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPopConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, confirm still dismisses the popup.
                if (onPopWindowConfirm != null) {
                    onPopWindowConfirm.OnConfirmClick();
                }
                dismiss();
            }
        });
    }

    public RecyclerView getmRecyTitle() {
        return mRecyTitle;
    }

    public RecyclerView getmRvList() {
        return mRvList;
    }

    public ImageView getCloseView() {
        return closeView;
    }


    @Override
    protected int initWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int initHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    public interface OnPopWindowConfirm {
        void OnConfirmClick();
    }

    /**
     * Replaces any earlier listener, and passing null turns the callback off.
     */
    public void setOnPopWindowConfirm(OnPopWindowConfirm onPopWindowConfirm) {
        this.onPopWindowConfirm = onPopWindowConfirm;
    }
}
