/*
 * Dialog for entering an amount within bounds set by setParams, with plus and minus icons that
 * step the text by 100. Confirm checks that the text is present, numeric and within range, then
 * passes it to OnConfirmListener.onConfirm and dismisses. Cancel calls onCancel and then
 * dismisses. setParams writes to dialog_title, which is found only in onCreate, so it must be
 * called after show().
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dalsato.mvp.util.ToastUtils;

public class ManagerAmountSetDialog extends Dialog {

    private final Context mContext;
    private final OnConfirmListener onConfirmListener;
    private Button btn_cancel;
    private Button btn_confirm;
    private EditText edit_amount;
    private ImageView iv_jia;
    private ImageView iv_jian;
    private TextView dialog_title;
    /**
     * Both bounds stay 0 until setParams runs, so before that only an amount of 0 passes the range
     * check.
     */
    private double minAmount;
    private double maxAmount;

    public ManagerAmountSetDialog(Context context,OnConfirmListener onConfirmListener) {
        super(context, R.style.edit_AlertDialog_style);
        this.mContext = context;
        this.onConfirmListener = onConfirmListener;
    }

    public void setParams(double minAmount,double maxAmount,String title){
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;

        dialog_title.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manager_amount);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_confirm = findViewById(R.id.btn_confirm);
        edit_amount = findViewById(R.id.edit_amount);
        iv_jia = findViewById(R.id.iv_jia);
        iv_jian = findViewById(R.id.iv_jian);
        dialog_title = findViewById(R.id.dialog_title);
    }

    private void setListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener comes from the constructor and may be null; in that case the
                // buttons just validate and dismiss.
                if (onConfirmListener != null){
                    onConfirmListener.onCancel();
                }
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is parsed as a number, and text that is not a number shows a message.
                String amount = edit_amount.getText().toString().trim();
                if (TextUtils.isEmpty(amount)){
                    ToastUtils.showToast(mContext,"请输入金额");
                    return;
                }

                double value;
                try {
                    value = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(mContext,"请输入金额");
                    return;
                }
                // Both bounds are inclusive. With a minimum of 100 and a maximum of 5000, 100 and
                // 5000 are accepted, while 99.5 is rejected with a message showing both limits.
                if (value < minAmount || value > maxAmount){
                    ToastUtils.showToast(mContext,"最少不能低于" + minAmount + ",最高不能超过" + maxAmount);
                    return;
                }

                if (onConfirmListener != null){
                    // The value handed on is the trimmed text parsed again as a float, not the
                    // double checked above.
                    onConfirmListener.onConfirm(Float.parseFloat(amount));
                }
                dismiss();
            }
        });

        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = edit_amount.getText().toString().trim();

                // Empty text counts as 0, so the first tap gives "100.0". String.valueOf on a
                // double adds a decimal part, so "250" becomes "350.0". The plus and minus icons
                // do not apply minAmount or maxAmount; only confirm checks them.
                double money = Double.parseDouble(TextUtils.isEmpty(amount) ? "0" : amount) + 100;
                edit_amount.setText(String.valueOf(money));
                // Moves the cursor to the end of the new text.
                edit_amount.setSelection(String.valueOf(money).length());
            }
        });

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = edit_amount.getText().toString().trim();
                // Minus does nothing when the text is empty or below 100, so stepping never goes
                // negative. For example, 150 becomes 50.0, and a further tap is ignored.
                if (TextUtils.isEmpty(amount) || !(Double.parseDouble(amount) >= 100)){return;}

                double money = Double.parseDouble(amount) - 100;
                edit_amount.setText(String.valueOf(money));
                edit_amount.setSelection(String.valueOf(money).length());
            }
        });
    }

    public interface OnConfirmListener{
        void onConfirm(float amount);
        void onCancel();
    }
}
