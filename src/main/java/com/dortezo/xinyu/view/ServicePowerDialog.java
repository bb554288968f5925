/*
 * Asks the user to confirm service authorization. Confirming records completion in SpUtils and
 * moves on to the company manager screen. The close icon only dismisses and records nothing.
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
import com.dortezo.xinyu.util.SpUtils;

/**
 * 服务授权dialog
 */
public class ServicePowerDialog extends Dialog {

    /**
     * Context used for navigation after the dialog is gone.
     */
    private final Context mContext;
    private ImageView close_service;
    private TextView confirm_power;

    public ServicePowerDialog(Context context) {
        super(context, R.style.edit_AlertDialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_power_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView(){
        close_service = (ImageView) findViewById(R.id.close_service);
        confirm_power = (TextView) findViewById(R.id.confirm_power);
    }

    private void setListener(){
        //取消
        close_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确定授权
        confirm_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The steps run in order: dismiss, then store serviceAuth as 1, then navigate with
                // mContext. The flag is therefore already saved when the next screen starts.
                dismiss();

                SpUtils.getInstance().putInt("serviceAuth",1);  //服务授权设置为已完成

                Skip.toCompanyManager(mContext);
            }
        });
    }
}
