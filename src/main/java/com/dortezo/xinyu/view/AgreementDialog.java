/*
 * Blocking consent dialog with two text links and two buttons. Each link opens a web page through
 * Skip.toWeb, one at GlobalConfig.serviceUrl and one at GlobalConfig.getHideUrl(), and leaves the
 * dialog open. Cancel and agree both dismiss the dialog first and then call the matching method of
 * the optional listener.
 */
package com.dortezo.xinyu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.GlobalConfig;
import com.dortezo.xinyu.config.Skip;

public class AgreementDialog extends Dialog  {

    /**
     * Kept because Skip.toWeb is called from click handlers long after construction.
     */
    private final Context mContext;

    private OnAgreeMentClickListener onAgreeMentClickListener;

    /**
     * agree_view is bound to the agree_start_view id; both text views act as links, not plain
     * labels.
     */
    private TextView agree_view, agree_end_view;

    private Button btn_cancel, btn_agree;

    public AgreementDialog(Context context) {
        super(context, R.style.edit_AlertDialog_style);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_dialog);
        // Outside taps do not close it, so a button must be used, though the back key is not
        // blocked here.
        setCanceledOnTouchOutside(false);
        initView();
        setListener();
    }


    private void initView() {
        agree_view = findViewById(R.id.agree_start_view);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_agree = findViewById(R.id.btn_agree);
        agree_end_view = findViewById(R.id.agree_end_view);
    }

    private void setListener() {

        agree_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toWeb(mContext,
                        GlobalConfig.serviceUrl, "userInfo");
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementDialog.this.dismiss();
                // Without a listener, cancel and agree only close the dialog.
                if (onAgreeMentClickListener != null){
                    onAgreeMentClickListener.onCancelClick();
                }
            }
        });

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AgreementDialog.this.dismiss();
                if (onAgreeMentClickListener != null){
                    onAgreeMentClickListener.onAgreeClick();
                }
            }
        });

        agree_end_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first link, the address is fetched by a method call each time the
                // link is tapped.
                Skip.toWeb(mContext, GlobalConfig.getHideUrl(), "userInfo");

            }
        });


    }

    public interface OnAgreeMentClickListener{
        void onCancelClick();
        void onAgreeClick();
    }

    public void setOnAgreeMentClickListener(OnAgreeMentClickListener onAgreeMentClickListener) {
        this.onAgreeMentClickListener = onAgreeMentClickListener;
    }
}
