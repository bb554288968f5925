/*
 * Wraps a BaseDialog built from a title, message and two-button layout, configured through
 * chainable setters and shown through its own show and dismiss. getDialogInstance keeps one static
 * instance and reuses it while callers pass the same context. Text, cancel behaviour and both
 * listeners set by one caller therefore stay in place for the next caller unless overwritten.
 * Button taps go only to onClick, which runs the matching listener and nothing else, so the dialog
 * stays open unless a listener calls dismiss.
 */
package com.dortezo.xinyu.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class StyduPopupDialog implements View.OnClickListener {



    public interface toLeftListener {
        void toDo();
    }

    public interface toRightListener {
        void toDo();
    }

    private toRightListener toRightListener;
    private toLeftListener toLeftListener;
    private final BaseDialog mBaseDialog;
    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final TextView mBtnCancle;
    private final TextView mBtnOk;
    private final TextView mReason;
    private final LinearLayout mLlTwo;
    private final TextView mTvLeft;
    private final TextView mTvRight;
    private final ImageView icon;
    private final View viewLine;
    private final LinearLayout layoutBtn;
    private final Context mContext;
    /**
     * Shared instance. It is rebuilt when a call passes a different context from the one it was
     * built with.
     */
    private static StyduPopupDialog styduPopupDialog;

    public StyduPopupDialog(Context context) {
        mContext = context;

        // Inflated with no parent, so LayoutInflater does not apply the root's layout_* attributes
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_title_messge_btn, null);

        mBaseDialog = new BaseDialog.Build(context)
                .setView(view).build();
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMessage = (TextView) view.findViewById(R.id.tv_message);
        mBtnCancle = (TextView) view.findViewById(R.id.btn_cancel);
        mBtnOk = (TextView) view.findViewById(R.id.btn_ok);
        mLlTwo = (LinearLayout) view.findViewById(R.id.rl_two);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mReason = (TextView) view.findViewById(R.id.tv_reason);

        // The reason line starts hidden, and setText hides it again on every call.
        mReason.setVisibility(View.GONE);
        icon = (ImageView) view.findViewById(R.id.icon);
        viewLine = view.findViewById(R.id.view_line);
        layoutBtn = (LinearLayout) view.findViewById(R.id.layout_btn);
        // 按钮
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);

    }

    public static StyduPopupDialog getDialogInstance(Context context) {
        // Contexts are compared by identity, so a different Context object builds a new dialog and
        // replaces the stored reference.
        if (styduPopupDialog == null || styduPopupDialog.mContext != context) {
            styduPopupDialog = new StyduPopupDialog(context);
        }
        return styduPopupDialog;
    }
    public StyduPopupDialog setText(String title, CharSequence message, String leftBtn,
                                    String rightBtn) {

        // An empty title hides the title view. A non-empty title makes it visible again.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(title);
        mTvMessage.setText(message);

        // The cancel button is made visible on every call, so both buttons show after setText even
        // if an earlier caller hid one.
        mBtnCancle.setVisibility(View.VISIBLE);

        mBtnCancle.setText(leftBtn);
        mBtnOk.setText(rightBtn);
        mReason.setVisibility(View.GONE);

        return this;
    }

    public TextView getmBtnCancle() {
        return mBtnCancle;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the two buttons registered in the constructor reach a
        // listener. A null listener makes the tap do nothing.
        switch (v.getId()) {

            case R.id.btn_ok:
                if(toRightListener != null){
                    toRightListener.toDo();
                }
                break;

            case R.id.btn_cancel:
                if(toLeftListener != null){
                    toLeftListener.toDo();
                }
                break;

            default:
                break;
        }
    }

    public void show() {
        try {
            // A showing dialog is dismissed first and then shown again, so calling show while it
            // is visible re-displays it instead of being ignored. Exceptions from either step are
            // printed and swallowed.
            if (mBaseDialog != null && mBaseDialog.isShowing()) {
                mBaseDialog.dismiss();
            }
            if (mBaseDialog != null && mBaseDialog.isShowing() != true) {
                mBaseDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
        }
    }

    /**
     * 是否可点击空白或按钮消失dialog
     *
     * @param b
     */
    public StyduPopupDialog setDismissStuts(boolean b) {
        // Both the back key and outside taps follow the same flag.
        mBaseDialog.setCancelable(b);
        mBaseDialog.setCanceledOnTouchOutside(b);
        return this;
    }


    public StyduPopupDialog setToRightListener(toRightListener todoListener) {
        toRightListener = todoListener;
        return this;
    }

    public StyduPopupDialog setToLeftListener(toLeftListener toLeftListener) {
        this.toLeftListener = toLeftListener;
        return this;
    }
}
