/*
 * Shows a four-character sign-in code, one character per view, and offers a link to the QR code
 * screen. putCode fills the digit views bound in onCreate, so it must be called after the dialog
 * has been created. Both buttons close the dialog; the look-code button first hands the stored
 * context to Skip.toQrCode.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;

public class AttendSignCodeDialog extends Dialog {

    private ImageView attend_close;
    private TextView num_one;//第一个数字
    private TextView num_two;//第二个数字
    private TextView num_three;//第三个数字
    private TextView num_four;//第四个数字
    private TextView look_code;//查看二维码
    /**
     * Kept because the click handler needs a context to pass to Skip.toQrCode.
     */
    private final Context mContext;

    public AttendSignCodeDialog(Context context) {
        super(context, R.style.my_dialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendsign_code_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setOnListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        attend_close = findViewById(R.id.attend_close);
        num_one = findViewById(R.id.num_one);
        num_two = findViewById(R.id.num_two);
        num_three = findViewById(R.id.num_three);
        num_four = findViewById(R.id.num_four);
        look_code = findViewById(R.id.look_code);
    }

    private void setOnListener() {
        //签到密码画面关闭按钮
        attend_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard means dismiss runs only while the dialog is visible.
                if (isShowing())
                    dismiss();
            }
        });
        //查看二维码
        look_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转二维码画面
                Skip.toQrCode(mContext);
                // Closes the dialog right after the navigation call returns.
                dismiss();
            }
        });
    }

    public void putCode(String code) {
        //将签到码填充到画面
        try {
            num_one.setText(code.substring(0,1));
            num_two.setText(code.substring(1,2));
            num_three.setText(code.substring(2,3));
            num_four.setText(code.substring(3,4));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
