/*
 * Shows a yes/no confirmation dialog. Its message can highlight a keyword in larger red text, and
 * its cancel button can count down and fire a callback when time runs out. Views are looked up in
 * onCreate, so setText must be called only after the dialog has been created, typically after
 * show(). setText fills the title, message and ok label and, for a nonzero time, starts a
 * CountDownTimer kept in countDownTimer. A button click runs its listener, stops the timer and
 * dismisses the dialog; the timer's finish runs finishListener and dismisses.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class AwakeVerifyDialog extends Dialog implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mBtnOk;
    private TextView mBtnCancle;
    /**
     * Invoked when btn_cancel is clicked.
     */
    private toRightListener toRightListener;
    private toLeftListener toLeftListener;
    private toCountFinishListener finishListener;
    /**
     * The running countdown, or null when none is running; each nonzero setText replaces it.
     */
    private CountDownTimer countDownTimer;

    public AwakeVerifyDialog(Context context) {
        super(context, R.style.my_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_awake_verify);
        mTvTitle = findViewById(R.id.verify_title);
        mTvMessage = findViewById(R.id.verify_msg);
        mBtnCancle = findViewById(R.id.btn_cancel);
        mBtnOk = findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);

    }

    /**
     * Returns this for chaining. It uses views found in onCreate, so calling it before the dialog
     * is created would reach null views.
     */
    public AwakeVerifyDialog setText(String title, String msg, String mark, int time) {
        updateContent(title, msg, mark, time);
        return this;
    }

    private void updateContent(String title, String msg, String mark, int time) {
        // An empty or null title falls back to the default prompt title.
        mTvTitle.setText(TextUtils.isEmpty(title) ? "温馨提示" : title);

        highlightKeywords(mTvMessage, msg, mark);
        mBtnOk.setText("是");
        // A time of 0 starts no countdown and leaves both the cancel label and any timer already
        // running as they are.
        if (time != 0) {
            handlerCountDownTime(time, "否");
        }
    }

    /**
     * 处理自动倒计时的逻辑
     * */
    private void handlerCountDownTime(int time, String button) {
        // Stopping the old timer first keeps two timers from updating the label and firing the
        // finish callback twice.
        cancelCountDown();
        // Time is given in seconds, so 5 becomes a 5000 ms timer that ticks every 1000 ms.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are truncated to whole seconds, so 3200 ms shows the
                // label as 否(3S).
                mBtnCancle.setText(button + "(" + millisUntilFinished / 1000 + "S" + ")");
            }

            @Override
            public void onFinish() {
                // Without a finish listener, or once the dialog is hidden, the time-out does
                // nothing and the dialog stays up; dismiss runs after the callback.
                if (finishListener != null && isShowing()) {
                    finishListener.toDo();
                    dismiss();
                }
            }

        };
        countDownTimer.start();
    }

    /**
     * 取消自动倒计时
     * */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    // 高亮指定的关键词
    private void highlightKeywords(TextView textView, String fullText, String mark) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);

        // An empty mark gives -1, so no spans are set; otherwise indexOf("") would match at the
        // same index forever.
        int startIndex = TextUtils.isEmpty(mark) ? -1 : fullText.indexOf(mark);
        while (startIndex >= 0) {
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.5f), startIndex, startIndex + mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the current match, so matches never overlap: for "abcab"
            // with mark "ab", spans cover 0-2 and 3-5, then indexOf returns -1.
            startIndex = fullText.indexOf(mark, startIndex + mark.length());
        }

        textView.setText(spannableStringBuilder);
    }

    public TextView getmBtnCancle() {
        return mBtnCancle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel runs toRightListener and ok runs toLeftListener. With no listener set, a
            // click neither stops the timer nor dismisses the dialog.
            case R.id.btn_cancel: {
                if (toRightListener != null) {
                    toRightListener.toDo();
                    cancelCountDown();
                    dismiss();
                }
                break;
            }
            case R.id.btn_ok: {
                if (toLeftListener != null) {
                    toLeftListener.toDo();
                    cancelCountDown();
                    dismiss();
                }
                break;
            }
        }
    }

    public AwakeVerifyDialog setToRightListener(toRightListener listener) {
        this.toRightListener = listener;
        return this;
    }

    public AwakeVerifyDialog setToLeftListener(toLeftListener listener) {
        this.toLeftListener = listener;
        return this;
    }

    public AwakeVerifyDialog setToCountFinishListener(toCountFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    public interface toRightListener {
        void toDo();
    }

    public interface toLeftListener {
        void toDo();
    }

    public interface toCountFinishListener {
        void toDo();
    }

}
