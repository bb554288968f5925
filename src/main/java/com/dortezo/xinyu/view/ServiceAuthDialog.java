/*
 * Asks the user to grant service authorization. Confirming starts the WechatAppletUtils flow, the
 * agreement link opens a web page, and the close icon dismisses. Unlike the other dialogs here,
 * the layout is inflated in the constructor, so the views exist as soon as the object is built,
 * before show().
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.util.WechatAppletUtils;

/**
 * 授权dialog
 */
public class ServiceAuthDialog extends Dialog {

    /**
     * Used as the launch context for the applet flow and the agreement web page.
     */
    private  final Context mContext;
    private  TextView mConfirmAuth, mUserAgree;
    private ImageView mAuthClose;
    private String resultExtra = "";

    public ServiceAuthDialog(Context context) {
        super(context, R.style.my_dialog_style);
        this.mContext = context;
        setContentView(R.layout.service_auth_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView(){
        mConfirmAuth = (TextView) findViewById(R.id.confirm_auth);
        mUserAgree = (TextView) findViewById(R.id.user_agree);
        mAuthClose = (ImageView) findViewById(R.id.auth_close);
    }

    public void setResultExtra(String resultExtra){
        this.resultExtra = resultExtra;
    }

    private void setListener(){
        mConfirmAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转- 服务授权
                if (isShowing()){
                    // The isShowing guard makes a second queued tap that arrives after dismiss do
                    // nothing. The dialog closes only after the launch call.
                    WechatAppletUtils.getWechatAppletUtils().startGuangAn(mContext);
                    dismiss();
                }
            }
        });

        // The agreement page opens without dismissing, so the dialog is still there when the user
        // comes back.
        mUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转 - 授权协议
                Skip.toWeb(mContext, GlobalConfig.authAgree);
            }
        });

        mAuthClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });
    }
}
