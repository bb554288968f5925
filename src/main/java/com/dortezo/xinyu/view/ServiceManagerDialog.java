/*
 * Confirms a service purchase. The caller supplies a remark and an optional agreement URL, and the
 * pay button reports to an OnAgreeMentClickListener only while the agreement checkbox is ticked.
 * Views are looked up in onCreate, so setDialogShowData must run after the dialog has been
 * created, for example after show(). The isCheck flag is shared by the checkbox toggle and the pay
 * check, and it starts as true.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dalsato.mvp.util.ToastUtils;

/**
 * 我的服务购买
 * <p>
 * 支付协议默认是选中的，如果取消选中无法确认支付
 */
public class ServiceManagerDialog extends Dialog {
    private TextView dialog_remark, amount_protocol, cancel_action, pay_action;
    private final Context mContext;
    private String serviceUrl;
    private LinearLayout layout_protocol;

    private boolean isCheck = true;
    private ImageView img_check;

    private String remark;

    public ServiceManagerDialog(Context context) {
        super(context, R.style.edit_AlertDialog_style);
        mContext = context;
    }

    /**
     * An empty or null url hides the agreement row. isCheck stays true in that case, so paying is
     * still allowed without a visible checkbox.
     */
    public void setDialogShowData(String url, String remark) {
        this.serviceUrl = url;
        dialog_remark.setText(remark);

        layout_protocol.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.service_manager_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        setListener();

    }

    private void initView() {
        dialog_remark = (TextView) findViewById(R.id.dialog_remark);

        amount_protocol = (TextView) findViewById(R.id.amount_protocol);
        cancel_action = (TextView) findViewById(R.id.cancel_action);
        pay_action = (TextView) findViewById(R.id.pay_action);

        layout_protocol = (LinearLayout) findViewById(R.id.layout_protocol);
        img_check = (ImageView) findViewById(R.id.img_check);
    }

    private void setListener() {
        //服务协议
        amount_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a URL the link does nothing, which matches the row being hidden.
                if (TextUtils.isEmpty(serviceUrl)) return;

                Skip.toWeb(mContext, serviceUrl, "userInfo");
            }
        });

        //取消
        cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确定支付
        pay_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the box is unticked, the agreement row plays the transla_checkbox animation
                // and a toast asks for the tick. The dialog stays open and the listener is not
                // called.
                if (!isCheck) {
                    layout_protocol.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.transla_checkbox));
                    ToastUtils.showToast(mContext,"请勾选《三方费用协议》");

                    return;
                }
                // Dismissal comes first and the listener is optional. With no listener set, a pay
                // tap while ticked just closes the dialog.
                dismiss();

                if (onAgreeMentClickListener != null) {
                    onAgreeMentClickListener.onAgreeClick();
                }
            }
        });

        //默认选中
        img_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the icon to match, so after the first tap the
                // image tracks isCheck.
                isCheck = !isCheck;
                img_check.setImageResource(isCheck ? R.drawable.check_img_true : R.drawable.check_img_false);
            }
        });
    }

    public interface OnAgreeMentClickListener {
        void onAgreeClick();
    }

    private OnAgreeMentClickListener onAgreeMentClickListener;

    public void setOnAgreeMentClickListener(OnAgreeMentClickListener onAgreeMentClickListener) {
        this.onAgreeMentClickListener = onAgreeMentClickListener;
    }
}
