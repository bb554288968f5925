package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.weight.PasswordInputVIew2;

public class VcodeDialog extends Dialog {

    private final Onclick onclick;
    private TextView versionName;
    private TextView update;
    private TextView leftBt;
    private PasswordInputVIew2 edit;
    private TextView submit;
    private TextView phone;
    private TextView getcode;
    private CountDownTimer countDownTimer;

    public VcodeDialog(Context context, Onclick onclick) {
        super(context);
        this.onclick = onclick;
        intoView(context);
    }

    private void intoView(Context context) {
        setContentView(R.layout.dialog_vcode);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        edit = findViewById(R.id.password);
        submit = findViewById(R.id.submit);
        phone = findViewById(R.id.phone);
        getcode = findViewById(R.id.getcode);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text is passed as it is, whether empty or not, and the dialog closes
                // right after the callback.
                onclick.todo(edit.getText().toString());
                dismiss();
            }
        });
        // Keeps characters 0–2 and 7–10 of the login name around four asterisks, so "abcdefghijk"
        // becomes "abc****hijk". The name must be at least 11 characters long for both substring
        // calls to succeed.
        phone.setText("已向您" + UserSession.getLoginName().substring(0, 3) + "****" + UserSession.getLoginName().substring(7, 11) + "的手机号发送一条短信");
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the callback runs here. The countdown restarts the next time show is
                // called, not on this tap.
                onclick.toSendCode();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        edit.setText("");
        handleVerificationCode();
    }

    private void handleVerificationCode() {
        // Cancelling first stops an earlier timer from still writing to getcode after a new one
        // starts.
        cancelCountDown();
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getcode.setEnabled(false);
                // Integer division drops the fraction, so 45,700 ms remaining shows "45s后重新发送".
                getcode.setText((millisUntilFinished / 1000L) + "s后重新发送");
                getcode.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onFinish() {
                // Only onFinish re-enables the control, because every tick disables it again.
                getcode.setEnabled(true);
                getcode.setText("重新发送");
                getcode.setTextColor(Color.parseColor("#333333"));
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    public interface Onclick {
        void todo(String code);

        void toSendCode();
    }
}
