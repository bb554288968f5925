/*
 * Dialog that presents one InsureBillBean.ResultDTO as a title, its content text, an optional
 * protocol link and up to two action buttons. setDialogData copies isSign and protocolId into
 * fields. The three click handlers close the dialog and then pass those saved values to the
 * OnInsureStatusClick given at construction. Views are assigned only in onCreate, so setDialogData
 * must run after the dialog has been shown.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.InsureBillBean;

public class InsureBillDialog extends Dialog {

    private final OnInsureStatusClick onInsureStatusClick;
    private TextView dialogTitle;
    private TextView dialogContent;
    private TextView cancelView;
    private TextView gotoView;
    /**
     * Copied from the bean in setDialogData and is 0 until then; it is passed back on the go
     * button.
     */
    private int isSign;
    private TextView signShow;
    /**
     * Copied from the bean in setDialogData; both the go button and the sign link send it back.
     */
    private int protocolId;

    public InsureBillDialog(Context context,OnInsureStatusClick onInsureStatusClick) {
        super(context, R.style.my_dialog_style);
        this.onInsureStatusClick = onInsureStatusClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_insure_bill);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }

    private void initView() {
        dialogTitle = findViewById(R.id.dialog_title);
        dialogContent = findViewById(R.id.dialog_content);
        cancelView = findViewById(R.id.cancel_view);
        gotoView = findViewById(R.id.goto_view);
        signShow = findViewById(R.id.sign_show);
    }

    private void setListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback may be null. In that case every button only dismisses.
                if (onInsureStatusClick != null){
                    onInsureStatusClick.onCancelClick();
                }
            }
        });

        gotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onInsureStatusClick != null){
                    onInsureStatusClick.onInsureClick(isSign,protocolId);
                }
            }
        });

        signShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onInsureStatusClick != null){
                    onInsureStatusClick.onSignClick(protocolId);
                }
            }
        });
    }

    /**
     * 绑定数据展示
     */
    public void setDialogData(String type, InsureBillBean.ResultDTO resultDTO){
        dialogTitle.setText(type);
        dialogContent.setText(resultDTO.getContent());

        isSign = resultDTO.getIsSign();
        // An isSign of 1 hides the protocol link. Any other value shows it.
        signShow.setVisibility(resultDTO.getIsSign() == 1 ? View.GONE : View.VISIBLE);
        // An isForce of 1 hides cancel, so only the go button and possibly the link remain. Any
        // other value keeps cancel visible.
        cancelView.setVisibility(resultDTO.getIsForce() != 1 ? View.VISIBLE : View.GONE);

        // A name such as "ABC" is shown as 《ABC》. An empty name leaves the link with its layout
        // text.
        if (!TextUtils.isEmpty(resultDTO.getProtocolName())){
            signShow.setText("《" + resultDTO.getProtocolName() + "》");
        }

        protocolId = resultDTO.getProtocolId();
        // The label is "支付" when isSign is above 0 and "前往" otherwise. For example, isSign 1 gives
        // "支付" with the link hidden, and isSign 0 gives "前往" with the link shown.
        gotoView.setText(isSign > 0 ? "支付" : "前往");
    }


    public interface OnInsureStatusClick{
        /**
         * 前往保险订单
         */
        void onInsureClick(int isSign,int protocolId);

        /**
         * 签署协议
         */
        void onSignClick(int protocolId);

        /**
         * 取消
         */
        void onCancelClick();
    }

}
