/*
 * Dialog that shows an account's registration time and a partly hidden phone number, and offers
 * two choices. The still_user button only closes the dialog. The replace_phone button closes it
 * and then notifies the optional OnIdentityConfirmListener. Views are looked up only in onCreate,
 * so putBrocastData works only after the dialog has been shown.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dalsato.mvp.util.DateUtils;

public class IdentityConfirmDialog extends Dialog {

    private final Context mContext;
    private TextView still_user;
    private TextView replace_phone;
    private TextView register_date;
    private TextView you_phone;
    private OnIdentityConfirmListener onIdentityConfirmListener;


    public IdentityConfirmDialog(Context context) {
        super(context, R.style.my_dialog_style);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_confirm_dialog);
        // Touches outside the dialog do not close it, so the user has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        still_user = findViewById(R.id.still_user);
        replace_phone = findViewById(R.id.replace_phone);
        register_date = findViewById(R.id.register_date);
        you_phone = findViewById(R.id.you_phone);
    }

    private void setListener() {
        still_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        replace_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; when none is set, this button behaves like still_user.
                if (onIdentityConfirmListener != null){
                    onIdentityConfirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * 绑定数据信息
     */
    public void putBrocastData(long createTime, String oldLoginName) {
        // register_date is assigned only in onCreate, so this must run after show().
        register_date.setText("注册时间：" + DateUtils.formatDate(createTime,DateUtils.formatData));

        // An empty or null name leaves the phone line with whatever text the layout gives it.
        if (!TextUtils.isEmpty(oldLoginName)){
            // Keeps characters 0–2 and 7–10 and puts four asterisks between them, e.g.
            // "12345678901" is shown as "123****8901".
            you_phone.setText("手 机 号：" + oldLoginName.substring(0,3) + "****" + oldLoginName.substring(7,11));
        }

    }


    public void setOnIdentityConfirmListener(OnIdentityConfirmListener onIdentityConfirmListener){

        this.onIdentityConfirmListener = onIdentityConfirmListener;
    }

    public interface OnIdentityConfirmListener{
        void onConfirm();
    }
}
