/*
 * Provides a Dialog subclass and a builder for it. The builder inflates or takes a content view
 * and binds texts and click listeners to its child views. It then creates the dialog with the
 * chosen style and outside-touch setting and stretches its window to full width. Builder calls
 * that touch child views need setView to have run first.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        // Theme 0 leaves the choice of theme to Dialog's default.
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Makes the window span the screen width with its height fitting the content; build() calls
     * this after setContentView.
     */
    public void setParameter() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Build {

        private final Context context;
        private boolean isOutCancle;
        private int style;
        private View mView;

        /**
         * Defaults are the edit_AlertDialog_style theme and no cancel on outside touch.
         */
        public Build(Context context) {
            this.context = context;
            this.style = R.style.edit_AlertDialog_style;
            this.isOutCancle = false;
        }

        public Build setView(@LayoutRes int view) {
            this.mView = LayoutInflater.from(context).inflate(view, null);
            return this;
        }

        public Build setView(View view) {
            this.mView = view;
            return this;
        }

        public Build setCanceledOnTouchOutside(boolean cancel) {
            this.isOutCancle = cancel;
            return this;
        }

        public Build setStyle(int style) {
            this.style = style;
            return this;
        }

        public Build setText(int id, String text) {
            // Skipped silently when no view has been set yet or the id is 0 or negative.
            if (mView != null && id > 0) {
                TextView tv = mView.findViewById(id);
                tv.setText(text);
            }
            return this;
        }

        public Build addViewListener(int id, View.OnClickListener listener) {
            // Unlike setText, this has no guard: setView must already have been called, and the id
            // must exist in that view.
            mView.findViewById(id).setOnClickListener(listener);
            return this;
        }

        public BaseDialog build() {
            BaseDialog baseDialog = new BaseDialog(context, style);
            baseDialog.setCanceledOnTouchOutside(isOutCancle);
            baseDialog.setContentView(mView);
            baseDialog.setParameter();
            return baseDialog;
        }
    }
}
