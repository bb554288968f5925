/*
 * Extends UpdateNameDialog and reuses its input field, body container and onInput hook. The amount
 * field is switched to decimal input, and a tappable payee line is inserted after the body's first
 * child. onInput checks the amount against the unsettled sum before passing the raw text to the
 * listener.
 */
package com.dortezo.xinyu.view;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsato.mvp.util.ToastUtils;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.util.DisPlayUtils;

/**
 * Splits an unsettled management fee: the amount (at most the unsettled sum) goes to the person
 * shown; tapping the name picks another person of the organization (request 1001 of the host
 * Activity, which calls setDividName with the choice).
 */
public class RefoundCaseDialog extends UpdateNameDialog {
    private final double unSettleMoney;
    private final OnCommonAmountListener listener;
    private final TextView nameView;

    public RefoundCaseDialog(final Activity activity, String nickName, final int orgId, double unSettleMoney, OnCommonAmountListener listener) {
        super(activity, "分账", "最多可分账" + unSettleMoney + "元");
        this.unSettleMoney = unSettleMoney;
        this.listener = listener;
        // Asks for a number keyboard with a decimal point; onInput still checks the parsed value.
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        nameView = text(activity, "", 15, "#2F80ED");
        setDividName(nickName);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisPlayUtils.dip2px(12);
        // Index 1 places the payee line right after the first child of mBody.
        mBody.addView(nameView, 1, lp);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the organization picker with request code 1001. The host Activity must
                // handle that result and call setDividName for the label to change.
                Skip.toBookingOrgId(activity, 1001, orgId);
            }
        });
    }

    /**
     * Only the label changes; the chosen person is not stored here, so the caller must keep track
     * of it.
     */
    public void setDividName(String name) {
        nameView.setText("分账人：" + (name == null ? "" : name) + " (点击更换)");
    }

    @Override
    protected boolean onInput(String text) {
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // Unparseable text becomes -1, so it fails the range check below like any non-positive
            // amount.
            amount = -1;
        }
        // Allowed range is above 0 up to unSettleMoney inclusive: with 500.0 unsettled, 500 passes
        // but 0 and 500.01 fail.
        if (amount <= 0 || amount > unSettleMoney) {
            ToastUtils.showToast(mContext, "请输入0~" + unSettleMoney + "元之间的金额");
            // Returning false rejects the input after the toast.
            return false;
        }
        // Passes the text as typed, not the parsed double, so "12.50" stays "12.50".
        if (listener != null) listener.onCommonAmount(text);
        return true;
    }

    public interface OnCommonAmountListener {
        void onCommonAmount(String amount);
    }
}
