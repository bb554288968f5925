/*
 * Reuses UpdateNameDialog's single text input with a title and hint for leaving the company, and
 * passes the entered text to the listener.
 */
package com.dortezo.xinyu.view;

import android.content.Context;

/**
 * Asks for the reason a staff member leaves the company.
 */
public class QuitCompanyDialog extends UpdateNameDialog {
    private OnQuitEventListener onQuitEventListener;

    public QuitCompanyDialog(Context context) {
        super(context, "办理离职", "请输入离职原因");
    }

    @Override
    protected boolean onInput(String text) {
        if (onQuitEventListener != null) onQuitEventListener.onQuitClick(text);
        // Accepts every text, empty included; no check is made here.
        return true;
    }

    public void setOnQuitEventListener(OnQuitEventListener listener) {
        onQuitEventListener = listener;
    }

    public interface OnQuitEventListener {
        void onQuitClick(String reason);
    }
}
