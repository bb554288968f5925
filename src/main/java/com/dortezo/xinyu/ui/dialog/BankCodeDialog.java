/*
 * Builds a bottom-anchored, full-width sheet that shows the logged-in user's phone number masked
 * and asks for a verification code. The constructor creates the Dialog, wires the submit button
 * and sizes the window; show() only displays it. A nonempty trimmed code goes to
 * DialogListener.submitResult, and the dialog then closes.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dalsato.mvp.util.ToastUtils;

public class BankCodeDialog {

    private Dialog dialog;
    private View inflate;
    private TextView submit;
    private TextView phone_code;
    private EditText input_code;

    public BankCodeDialog(final Context context, final DialogListener listener) {
        createDialog(context, listener);
    }

    private void createDialog(final Context context, final DialogListener listener) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bank_code_layout, null);
        submit = (TextView) inflate.findViewById(R.id.submit);
        phone_code = inflate.findViewById(R.id.phone_code);
        input_code = inflate.findViewById(R.id.input_code);
        // Masks the login name as its first three characters, four asterisks, then characters 7 to
        // 10, so 13812345678 becomes 138****5678. A login name shorter than 11 characters makes
        // substring throw.
        phone_code.setText(UserSession.getLoginName().substring(0, 3) + "****" + UserSession.getLoginName().substring(7, 11));
        dialog.setContentView(inflate);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only entry shows a toast and keeps the dialog open; the
                // same trimmed text is what goes to the listener.
                if (TextUtils.isEmpty(input_code.getText().toString().trim())) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }
                listener.submitResult(input_code.getText().toString().trim());
                dialog.dismiss();
            }
        });

        // A transparent background, zero decor padding and MATCH_PARENT width let the layout span
        // the bottom edge with no default dialog frame.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public interface DialogListener {
        void submitResult(String code);
    }

}
