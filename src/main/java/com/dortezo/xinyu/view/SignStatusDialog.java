/*
 * Shows the result of a check-in. The constructor stores the date, a status code and the points
 * earned, and onCreate writes them into the layout, so they cannot change after construction. The
 * OK button dismisses.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;

/**
 * 签到状态
 */
public class SignStatusDialog extends Dialog {

    private TextView show_date, sign_status, sign_ok, source_view;
    private LinearLayout ll_source;
    private final Context mContext;
    private final int integration, status;
    private final String date;

    public SignStatusDialog(Context context, int integration, String date, int status) {
        super(context, R.style.my_dialog_style);
        this.mContext = context;
        this.integration = integration;
        this.date = date;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sign_status_dialog);

        initView();
    }

    private void initView() {
        source_view = (TextView) findViewById(R.id.source_view);
        ll_source = (LinearLayout) findViewById(R.id.ll_source);
        show_date = (TextView) findViewById(R.id.show_date);
        show_date.setText(date);

        sign_status = (TextView) findViewById(R.id.sign_status);

        // Status 1 shows the late variant, 2 shows the early-leave variant, and every other value
        // shows the plain success text.
        if (status == 1) sign_status.setText("打卡成功-迟到");
        else if (status == 2) sign_status.setText("打卡成功-早退");
        else sign_status.setText("打卡成功");


        // The points text is always set, so 5 gives "+5". The row is visible only when integration
        // is above zero, so 0 or a negative value hides it.
        source_view.setText("+" + integration);
        ll_source.setVisibility(integration > 0 ? View.VISIBLE : View.GONE);

        sign_ok = (TextView) findViewById(R.id.sign_ok);
        sign_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });
    }
}
