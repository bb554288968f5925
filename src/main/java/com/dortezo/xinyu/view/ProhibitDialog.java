/*
 * Reuses UpdateNameDialog's single text input with a title and hint for disabling, and passes the
 * entered text to the listener.
 */
package com.dortezo.xinyu.view;

import android.content.Context;

/**
 * Asks for the reason for disabling a staff member.
 */
public class ProhibitDialog extends UpdateNameDialog {
    private OnProhibitResonListener onProhibitResonListener;

    public ProhibitDialog(Context context) {
        super(context, "禁用", "请输入禁用原因");
    }

    @Override
    protected boolean onInput(String text) {
        if (onProhibitResonListener != null) onProhibitResonListener.onConfirm(text);
        // Accepts every text, empty included; no check is made here.
        return true;
    }

    public void setOnProhibitResonListener(OnProhibitResonListener listener) {
        onProhibitResonListener = listener;
    }

    public interface OnProhibitResonListener {
        void onConfirm(String reason);
    }
}
