/*
 * Shows a modal timeout dialog with a single retry control; tapping it invokes the registered
 * OnRetryListener and then closes the dialog. The retry view is found in onCreate before
 * setListener attaches its handler, so that order must hold. Touching outside does not dismiss it.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class OverTimeDialog extends Dialog {

    private TextView retry;

    public OverTimeDialog(Context context) {
        super(context, R.style.my_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.over_time_dialog);
        setCanceledOnTouchOutside(false);//表示初始化后，不能点击外部取消该对话框
        initView();
        setListener();
    }

    private void initView(){
        retry = findViewById(R.id.retry);
    }

    private void setListener(){
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap is ignored and the dialog stays open; the listener is
                // read at tap time, so it may be set before or after show.
                if(onRetryListener != null){
                    // The callback runs before dismiss, while the dialog is still showing.
                    onRetryListener.onTryClick();
                    dismiss();
                }
            }
        });
    }

    private OnRetryListener onRetryListener;

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    public interface OnRetryListener {
        void onTryClick();
    }
}
