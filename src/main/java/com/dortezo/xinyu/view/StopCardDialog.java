/*
 * Collects a reason for stopping a card and hands the trimmed text to an OnUpdateListener. Confirm
 * validates in order: the text must be non-blank, then contain no emoji, and only then is it
 * delivered and the dialog dismissed. A failing check shows a toast and keeps the dialog open.
 * Views and listeners are set up in onCreate.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.util.EmojiUtil;
import com.dalsato.mvp.util.ToastUtils;

public class StopCardDialog extends Dialog {

    private Button mBtnCancel, mBtnConfirm;
    private final Context mContext;
    private EditText stop_reason;

    public StopCardDialog(Context context) {
        super(context, R.style.my_dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stop_card_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        stop_reason = (EditText) findViewById(R.id.stop_reason);

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }


    private void setListener() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks the trimmed text, so a reason of only spaces is rejected.
                if (TextUtils.isEmpty(stop_reason.getText().toString().trim())){
                    ToastUtils.showToast(mContext,"请输入停卡原因");
                    return;
                }

                // The emoji check runs on the untrimmed text, and only after the blank check has
                // passed.
                if (EmojiUtil.getEmojiUtil().isEmoji(stop_reason.getText().toString())){
                    ToastUtils.showToast(mContext,"不允许输入表情");
                    return;
                }

                // With no listener set, a valid reason neither dismisses the dialog nor goes
                // anywhere. The listener receives "  lost  " as "lost".
                if (isShowing() && onUpdateListener != null) {
                    onUpdateListener.onConfirm(stop_reason.getText().toString().trim());
                    dismiss();
                }
            }
        });
    }

    public interface OnUpdateListener {
        void onConfirm(String info);
    }

    /**
     * Optional callback. Set it before the user taps confirm.
     */
    private OnUpdateListener onUpdateListener;

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }
}
