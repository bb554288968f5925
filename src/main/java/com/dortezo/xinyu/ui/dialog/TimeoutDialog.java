/*
 * Dialog shown after a timed-out face capture. The retry button calls onRecollect, and the back
 * button, or any other view this dialog listens to, calls onReturn.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dortezo.xinyu.R;

/**
 * Shown when face capture timed out: retry the capture or go back.
 */
public class TimeoutDialog extends Dialog implements View.OnClickListener {

    public interface OnTimeoutDialogClickListener {
        void onRecollect();

        void onReturn();
    }

    private OnTimeoutDialogClickListener mListener;

    public TimeoutDialog(Context context) {
        super(context, R.style.my_dialog_style);
        setContentView(R.layout.dialog_timeout);
        findViewById(R.id.retry).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setDialogListener are ignored. The dialog stays open after either
        // action because onClick never dismisses it.
        if (mListener == null) return;
        if (v.getId() == R.id.retry) {
            mListener.onRecollect();
        } else {
            mListener.onReturn();
        }
    }
}
