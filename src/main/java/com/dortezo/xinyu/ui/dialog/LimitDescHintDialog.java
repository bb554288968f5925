/*
 * Hint dialog that puts a given description into its layout when the dialog is first created, and
 * cannot be closed by touching outside it.
 */
package com.dortezo.xinyu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dortezo.xinyu.R;

public class LimitDescHintDialog extends Dialog {

    private final Context mContext;
    private TextView dialog_desc;
    private final String descInfo;

    public LimitDescHintDialog(Context context, String descInfo) {
        super(context, R.style.my_dialog_style);
        this.mContext = context;
        this.descInfo = descInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_limit_desc);
        // Outside touches do not close this hint, so it has to be closed in some other way, such
        // as the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        dialog_desc = findViewById(R.id.dialog_desc);
        // An empty or null descInfo leaves the layout's own text in place.
        if (!TextUtils.isEmpty(descInfo)) {
            dialog_desc.setText(descInfo);
        }
    }

}
