/*
 * Shows a notice whose button behaviour depends on a status code set through changeStatus, and the
 * notice does not close on an outside tap. Views are bound in onCreate, so changeStatus must be
 * called after the dialog has been created, for example right after show. Pressing the button
 * broadcasts the stored amount under one of two actions, for codes "34003" and "34000". For any
 * other code it just closes the dialog. The "34000" path also needs the check image to have been
 * toggled on.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.BrocastConstant;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dalsato.mvp.util.ToastUtils;

public class SafeMoneyDialog extends Dialog {

    private final Context mContext;
    private TextView dialog_title, agree_btn, safe_report, dialog_content;
    private ImageView img_check;
    private LinearLayout layout_safe;
    /**
     * Stays null until changeStatus runs. The button handler calls equals on it, so changeStatus
     * must come before the first press.
     */
    private String safeCode;
    private double safeAmount;
    /**
     * Toggled by taps on img_check. It is not reset between shows, so a second display keeps the
     * earlier choice.
     */
    private boolean isCheck;

    public SafeMoneyDialog(Context context) {
        super(context, R.style.my_dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_safe_money);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        dialog_title = findViewById(R.id.dialog_title);
        agree_btn = findViewById(R.id.agree_btn);
        layout_safe = findViewById(R.id.layout_safe);
        img_check = findViewById(R.id.img_check);
        safe_report = findViewById(R.id.safe_report);
        dialog_content = findViewById(R.id.dialog_content);
    }

    /**
     * For "34003" the title and button text are replaced and layout_safe is hidden, and later
     * calls with another code do not make it visible again. For "34000" with an amount of exactly
     * 0 the button reads "同意". Any other amount keeps the layout's text.
     */
    public void changeStatus(String code, double mount) {
        safeCode = code;
        safeAmount = mount;
        if (code.equals("34003")) {
            dialog_title.setText("温馨提示");
            agree_btn.setText("去缴纳");
            layout_safe.setVisibility(View.GONE);
        } else {
            if (safeCode.equals("34000")) {
                if (safeAmount == 0) {
                    agree_btn.setText("同意");
                }
            }
        }
    }

    /**
     * Handles the code the same way as the two-argument version. The difference is that title and
     * content are replaced only when non-empty, and the "34003" branch leaves the title alone.
     */
    public void changeStatus(String code, double mount,String title,String content) {
        safeCode = code;
        safeAmount = mount;
        if (!TextUtils.isEmpty(content)){
            dialog_content.setText(content);
        }
        if (!TextUtils.isEmpty(title)){
            dialog_title.setText(title);
        }

        if (code.equals("34003")) {
            agree_btn.setText("去缴纳");
            layout_safe.setVisibility(View.GONE);
        } else {
            if (safeCode.equals("34000")) {
                if (safeAmount == 0) {
                    agree_btn.setText("同意");
                }
            }
        }
    }

    private void setListener() {
        agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (safeCode.equals("34003")) {
                    Intent intent = new Intent(BrocastConstant.BROCAST_SAFE_SKIP);
                    // The amount travels as a double extra named "amount" to whatever receiver
                    // listens for this action.
                    intent.putExtra("amount", safeAmount);
                    mContext.sendBroadcast(intent);
                    dismiss();
                } else if (safeCode.equals("34000")) {
                    // Without the check the handler returns early, so neither the broadcast nor
                    // the dismiss happens.
                    if (!isCheck) {
                        ToastUtils.showToast(mContext, "请勾选安全报备协议");
                        return;
                    }
                    Intent intent = new Intent(BrocastConstant.BROCAST_SAFE_AGREE);
                    intent.putExtra("amount", safeAmount);
                    mContext.sendBroadcast(intent);
                    dismiss();
                }else {
                    dismiss();
                }
            }
        });
        img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheck = !isCheck;
                img_check.setImageResource(isCheck ? R.drawable.check_img_true : R.drawable.check_img_false);
            }
        });
        safe_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toWeb(mContext, GlobalConfig.safeReport);
            }
        });
    }
}
