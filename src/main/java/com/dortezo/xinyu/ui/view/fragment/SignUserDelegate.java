/*
 * Holds three widgets of sign_user_fragment, the sign_has and sign_remark labels and the sign_bg
 * container, looked up in findView and handed out through getters so the caller can set their text
 * and background.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 签到用户页面
 */

public class SignUserDelegate extends BaseAppDelegate {
    private TextView sign_has;
    private TextView sign_remark;
    private LinearLayout sign_bg;

    @Override
    public void findView() {
        sign_has = (TextView) findViewById(R.id.sign_has);
        sign_remark = (TextView) findViewById(R.id.sign_remark);
        sign_bg = (LinearLayout) findViewById(R.id.sign_bg);
    }

    public LinearLayout getSign_bg() {
        return sign_bg;
    }

    public TextView getSign_has() {
        return sign_has;
    }

    public TextView getSign_remark() {
        return sign_remark;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_user_fragment;
    }


}
