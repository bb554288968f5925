package com.dortezo.xinyu.view;

import android.content.Context;
import android.text.InputType;

/**
 * Asks for the reason of a refusal: of a joining request, or (after changeTitle) of a report.
 */
public class RefuseDialog extends UpdateNameDialog {
    private OnRefuseEventListener onRefuseEventListener;

    public RefuseDialog(Context context) {
        super(context, "拒绝入职", "请输入拒绝原因");
    }

    public void changeTitle() {
        setTitle("拒绝报备", "请输入拒绝原因", InputType.TYPE_CLASS_TEXT);
    }

    @Override
    protected boolean onInput(String text) {
        if (onRefuseEventListener != null) onRefuseEventListener.onRefuseClick(text);
        return true;
    }

    public void setOnRefuseEventListener(OnRefuseEventListener listener) {
        onRefuseEventListener = listener;
    }

    public interface OnRefuseEventListener {
        void onRefuseClick(String reason);
    }
}
