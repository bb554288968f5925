/*
 * Shows a modal purchase confirmation from ticket_buy_dialog that cannot be closed by touching
 * outside it. Views are looked up in onCreate, so setTicketDialogBean works only after the dialog
 * has been created, normally by showing it. Amounts arrive in hundredths and are shown with two
 * decimals and a 元 suffix; the fine row is hidden when there is no fine. Cancel only dismisses,
 * while confirm calls the listener and then dismisses.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.BuyTicketBean;

public class TicketForDialog extends Dialog {

    private OnTicketDialogListener onTicketDialogListener;
    private TextView mAbleDate;
    private TextView mPlace;
    private TextView mTicketMoney;
    private TextView mCompanyName;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private RelativeLayout rl_fine;

    public TicketForDialog(Context context) {
        super(context, R.style.my_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_buy_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        mCompanyName = findViewById(R.id.company_name);
        mTicketMoney = findViewById(R.id.ticket_money);
        mAbleDate = findViewById(R.id.able_date);
        mPlace = findViewById(R.id.place);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        rl_fine = findViewById(R.id.rl_fine);
    }

    private void setListener() {
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();

                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm needs a listener. With none set the click is ignored and the dialog
                // stays open.
                if (isShowing() && onTicketDialogListener != null) {
                    onTicketDialogListener.onConfirm();
                    dismiss();
                }
            }
        });
    }

    /**
     * A null bean leaves the earlier text in place. Each amount is divided by 100.0 and formatted,
     * so a total of 1250 shows as 12.50元. The total goes into mCompanyName and the ticket amount
     * into mTicketMoney.
     */
    public void setTicketDialogBean(BuyTicketBean buyTicketBean) {
        if (buyTicketBean == null) {
            return;
        }
        mCompanyName.setText(String.format("%.2f", buyTicketBean.getTotalAmt() / 100.0) + "元");
        mTicketMoney.setText(String.format("%.2f", buyTicketBean.getTicketAmt() / 100.0) + "元");
        // When getFineAmt()/100 is not zero, the fine row is shown and the formatted fine is
        // written into mAbleDate.
        if (buyTicketBean.getFineAmt() / 100 == 0) {
            rl_fine.setVisibility(View.GONE);
        } else {
            rl_fine.setVisibility(View.VISIBLE);
            mAbleDate.setText(String.format("%.2f", buyTicketBean.getFineAmt() / 100.0) + "元");
        }
    }

    public void setOnTicketDialogListener(OnTicketDialogListener onTicketDialogListener) {
        this.onTicketDialogListener = onTicketDialogListener;
    }

    public interface OnTicketDialogListener {
        void onConfirm();
    }
}
