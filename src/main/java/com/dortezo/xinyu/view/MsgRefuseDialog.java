/*
 * Shows a modal dialog that collects a refusal reason and passes it to a caller-supplied confirm
 * callback, with a cancel callback for the other button. Callers set listeners on the nested
 * Builder, call build(), then showPassDialog(); the listeners are fixed at construction. Views are
 * looked up and wired only in onCreate, which runs on the first show, so the buttons have no
 * handlers before then. Touching outside does not dismiss it.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dalsato.mvp.util.ToastUtils;

import java.util.Objects;

@SuppressWarnings("ALL")
public class MsgRefuseDialog extends Dialog {

    /**
     * Kept separately for the toasts shown when the input fails validation.
     */
    private final Context mContext;
    private final onConfirmClickListener mOnConfirmClickListener;
    private final onCancelClickListener mOnCancelClickListener;

    public MsgRefuseDialog(Context context, onConfirmClickListener confirmclickListener, onCancelClickListener cancelClickListener) {
        super(context, R.style.my_dialog_style);
        mContext = context;
        mOnConfirmClickListener = confirmclickListener;
        mOnCancelClickListener = cancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_refuse_dialog);
        setCanceledOnTouchOutside(false);//表示初始化后，不能点击外部取消该对话框
        initView();
    }

    /**
     * Static factory named like the class; since the Builder constructor is private, this is the
     * only way to get one.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    // 构建弹出框的类
    public static class Builder {
        private final Context mContext;
        private onConfirmClickListener mOnConfirmClickListener;
        /**
         * Either listener may be left unset, which passes null to the dialog; the matching button
         * then throws when tapped.
         */
        private onCancelClickListener mOnCcancelClickListener;

        private Builder(Context context) {
            this.mContext = context;
        }

        public Builder setOnConfirmClickListener(onConfirmClickListener confirmclickListener) {
            this.mOnConfirmClickListener = confirmclickListener;
            return this;
        }

        public Builder setOnCancelClickListener(onCancelClickListener onCancelclickListener) {
            this.mOnCcancelClickListener = onCancelclickListener;
            return this;
        }

        public MsgRefuseDialog build() {
            return new MsgRefuseDialog(mContext, mOnConfirmClickListener, mOnCcancelClickListener);
        }
    }

    private void initView() {
        final TextView titleView = findViewById(R.id.tv_title);
        TextView messageView = findViewById(R.id.tv_message);
        final Button confirmButton = findViewById(R.id.btn_confirm);
        Button cancelButton = findViewById(R.id.btn_cancel);
        final EditText mRefuseView = findViewById(R.id.et_refuse);
        // Labels are set in code, overriding any text in the layout.
        titleView.setText("拒绝");
        messageView.setText("拒绝后，该单据将会关闭");
        confirmButton.setText("确定");
        cancelButton.setText("取消");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before validation, so a missing confirm listener throws
                // NullPointerException on any tap, even with empty input.
                Objects.requireNonNull(mOnConfirmClickListener, "");
                // Empty input shows a toast and keeps the dialog open; a lone space is not empty
                // and passes.
                if(TextUtils.isEmpty(mRefuseView.getText().toString())){
                    ToastUtils.showToast(mContext,"请输入拒绝原因");
                    return;
                }
                // Input that EmojiUtil flags as emoji is rejected the same way.
                if(EmojiUtil.getEmojiUtil().isEmoji(mRefuseView.getText().toString())){
                    ToastUtils.showToast(mContext,"不允许输入表情");
                    return;
                }
                // Dismisses before the callback, so the callback sees the dialog already closed;
                // the reason is passed as typed, with surrounding whitespace kept.
                dismiss();
                mOnConfirmClickListener.onClick(view, mRefuseView.getText().toString());
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing cancel listener throws here, before dismiss, so the dialog stays open.
                Objects.requireNonNull(mOnCancelClickListener, "");
                dismiss();
                mOnCancelClickListener.onClick(view);
            }
        });
    }

    /**
     * Returns this so callers can chain showing onto construction and keep a reference.
     */
    public MsgRefuseDialog showPassDialog() {
        show();
        return this;
    }

    // 支持最终触发的点击事件方法的接口
    public interface onConfirmClickListener {
        /**
         * refuse is the non-empty text from the input field.
         */
        void onClick(View view, String refuse);
    }

    public interface onCancelClickListener {
        void onClick(View view);
    }

}
