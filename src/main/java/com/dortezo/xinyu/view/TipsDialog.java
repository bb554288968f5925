/*
 * Shows a short tips dialog that closes itself 1.5 seconds after show and notifies the caller.
 * Each call to show posts its own delayed task.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.dortezo.xinyu.R;

public final class TipsDialog extends Dialog {

    /**
     * Drawable resource ids offered as constants for callers.
     */
    public final static int ICON_FINISH = R.drawable.tips_finish_ic;
    public final static int ICON_ERROR = R.drawable.tips_error_ic;
    private final OnDelayedEndListener onDelayedEndListener;

    public TipsDialog(Context context, OnDelayedEndListener onDelayedEndListener) {
        super(context, R.style.dialog_style_tips);
        this.onDelayedEndListener = onDelayedEndListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tips_show);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // new Handler() binds to the Looper of the calling thread, so show must run on a thread
        // that has one, normally the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener runs even if the dialog was already dismissed; in that case only
                // the dismiss is skipped.
                if (null != onDelayedEndListener) {
                    onDelayedEndListener.onEndDelayed();
                }
                if (!isShowing()) return;
                dismiss();
            }
        }, 1500);
    }

    /**
     * 延时结束回调
     */
    public interface OnDelayedEndListener {
        void onEndDelayed();
    }
}
