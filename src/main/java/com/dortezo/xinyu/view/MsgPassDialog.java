/*
 * Approval dialog with fixed title, message and button texts, plus an editable comment prefilled
 * with "同意". The static Builder method returns a Builder that collects a confirm listener and a
 * cancel listener and passes both to the constructor. Confirm dismisses and then hands the comment
 * text to the confirm listener. Cancel dismisses and then calls the cancel listener.
 * showPassDialog shows the dialog and returns the same instance for chaining.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;

import java.util.Objects;

public class MsgPassDialog extends Dialog {
    private final onConfirmClickListener mOnConfirmClickListener;
    private final onCancelClickListener mOnCancelClickListener;

    public MsgPassDialog(Context context, onConfirmClickListener onConfirmClickListener, onCancelClickListener onCancelClickListener) {
        super(context, R.style.my_dialog_style);
        this.mOnConfirmClickListener = onConfirmClickListener;
        this.mOnCancelClickListener = onCancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_pass_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * This method has the same name as the nested class. It is the only way to get a Builder,
     * because Builder's constructor is private.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
        EditText mApplyView = findViewById(R.id.et_apply);

        tv_title.setText("通过");
        tv_message.setText("审批通过");
        btn_confirm.setText("确定");
        btn_cancel.setText("取消");

        mApplyView.setText("同意");
        // Puts the cursor after the prefilled text, so typing adds to "同意".
        mApplyView.setSelection(mApplyView.getText().toString().length());
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null confirm listener makes this throw NullPointerException before dismiss
                // runs, so both listeners need to be set on the Builder.
                Objects.requireNonNull(mOnConfirmClickListener, "");
                dismiss();
                // The text is read after dismiss; the EditText still holds what the user typed.
                mOnConfirmClickListener.onClick(v, mApplyView.getText().toString());
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as confirm applies: a null cancel listener throws here before the
                // dialog closes.
                Objects.requireNonNull(mOnCancelClickListener, "");
                dismiss();
                mOnCancelClickListener.onClick(v);
            }
        });
    }

    /**
     * Allows chaining, e.g.
     * MsgPassDialog.Builder(ctx).setOnConfirmClickListener(a).setOnCancelClickListener(b).build().showPassDialog().
     */
    public  MsgPassDialog showPassDialog() {
        show();
        return this;
    }


    public static class Builder {
        private final Context mContext;
        private onConfirmClickListener mOnConfirmClickListener;
        private onCancelClickListener mOnCcancelClickListener;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setOnConfirmClickListener(onConfirmClickListener confirmclickListener) {
            mOnConfirmClickListener = confirmclickListener;
            return this;
        }

        public Builder setOnCancelClickListener(onCancelClickListener onCancelclickListener) {
            mOnCcancelClickListener = onCancelclickListener;
            return this;
        }

        /**
         * A listener that was never set reaches the constructor as null.
         */
        public MsgPassDialog build() {
            return new MsgPassDialog(mContext, mOnConfirmClickListener, mOnCcancelClickListener);
        }

    }

    public interface onConfirmClickListener {
        void onClick(View view, String msg);
    }

    public interface onCancelClickListener {
        void onClick(View view);
    }
}
