package com.dortezo.xinyu.view;

import android.content.Context;

/**
 * Entry of a group-buy voucher code to write off.
 */
public class SaleCodeDialog extends UpdateNameDialog {
    private OnUpdateListener onUpdateListener;

    public SaleCodeDialog(Context context) {
        super(context, "团购券核销", "请输入团购券码");
    }

    public void clearInput() {
        mInput.setText("");
    }

    @Override
    protected boolean onInput(String text) {
        if (onUpdateListener != null) onUpdateListener.onConfirm(text);
        return true;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    public interface OnUpdateListener {
        void onConfirm(String code);
    }
}
