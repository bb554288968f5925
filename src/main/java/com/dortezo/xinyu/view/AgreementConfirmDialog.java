/*
 * Blocking dialog that makes the user either accept or leave. Exit dismisses it and finishes every
 * activity tracked by AppManager, while agree dismisses it and then notifies the optional
 * listener.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dalsato.mvp.presenter.AppManager;

public class AgreementConfirmDialog extends Dialog  {

    private OnAgreeConfirmClickListener onAgreeConfirmClickListener;

    private Button btn_exit,to_agree;

    public AgreementConfirmDialog(Context context) {
        super(context, R.style.edit_AlertDialog_style);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_confirm_dialog);
        // Only taps outside are ignored; cancelling with the back key is not turned off here.
        setCanceledOnTouchOutside(false);
        // Views can only be found after setContentView, and setListener needs those views, so this
        // order is required.
        initView();
        setListener();
    }


    private void initView() {
        btn_exit = findViewById(R.id.btn_exit);
        to_agree = findViewById(R.id.to_agree);
    }

    private void setListener() {


        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementConfirmDialog.this.dismiss();
                AppManager.getAppManager().finishAllActivity();
            }
        });

        to_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementConfirmDialog.this.dismiss();

                if (onAgreeConfirmClickListener != null){
                    onAgreeConfirmClickListener.onAgreeConfirmClick();
                }
            }
        });




    }

    public interface OnAgreeConfirmClickListener{
        void onAgreeConfirmClick();
    }

    /**
     * Returns this so the listener can be chained onto the constructor before show().
     */
    public AgreementConfirmDialog setOnAgreeConfirmClickListener(OnAgreeConfirmClickListener onAgreeConfirmClickListener) {
        this.onAgreeConfirmClickListener = onAgreeConfirmClickListener;
        return this;
    }
}
