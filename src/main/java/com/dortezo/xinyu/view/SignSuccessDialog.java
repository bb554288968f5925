/*
 * Shows a check-in success layout that closes on a tap anywhere on its root layout or outside it.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortezo.xinyu.R;

/**
 * 签到状态
 */
public class SignSuccessDialog extends Dialog {

    private RelativeLayout rl_layout;

    public SignSuccessDialog(Context context) {
        super(context, R.style.my_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sign_success_dialog);
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initView() {
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        // The whole root RelativeLayout acts as the close button. isShowing makes a second queued
        // tap do nothing.
        rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });
    }
}
