/*
 * Backs the login form. findView resolves the phone and password fields and the register,
 * agreement, clear-input, check and hide views, and fills in the version label. bindEvent hands
 * eight clickable views to the presenter. The presenter reads trimmed input through getTel and
 * getPassword and reaches the raw views through the other getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 登录的view
 */
public class LoginDelegate extends BaseAppDelegate {

    private EditText password, tel;
    private TextView mRegister, mVersion;
    private TextView mXieyi;
    private LinearLayout ll_xieyi;
    private ImageView mInputDelete;
    private ImageView mImgCheck;
    private TextView mHide;

    @Override
    public void findView() {
        tel = findViewById(R.id.tel);
        password = findViewById(R.id.password);
        mRegister = findViewById(R.id.register_new);
        mVersion = findViewById(R.id.tv_version);
        mXieyi = findViewById(R.id.tv_xieyi);
        // This is fixed text set when the views are looked up; it is not read from the installed
        // package.
        mVersion.setText("版本号：V4.2.2");
        mInputDelete = findViewById(R.id.input_delete);
        mImgCheck = findViewById(R.id.img_check);
        ll_xieyi = findViewById(R.id.ll_xieyi);
        mHide = findViewById(R.id.tv_hide);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // These views are looked up again by id rather than taken from the fields. They match
        // mRegister, mXieyi, mInputDelete, mHide and mImgCheck only as long as the ids stay the
        // same.
        EventHelper.click(mPresenter,
                findViewById(R.id.login),
                findViewById(R.id.showPassword),
                findViewById(R.id.register_new),
                findViewById(R.id.forget),
                findViewById(R.id.tv_xieyi),
                findViewById(R.id.input_delete),
                findViewById(R.id.tv_hide),
                findViewById(R.id.img_check)
        );
    }

    public TextView getmHide() {
        return mHide;
    }

    /**
     * Trimming also drops spaces the user typed at either end of the password, so " ab1 " becomes
     * "ab1".
     */
    public String getPassword() {
        return password.getText().toString().trim();
    }

    public EditText getPasswordView() {
        return password;
    }

    public EditText getTelView() {
        return tel;
    }

    public String getTel() {
        return tel.getText().toString().trim();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public TextView getmRegister() {
        return mRegister;
    }

    public TextView getmXieyi() {
        return mXieyi;
    }

    public ImageView getmInputDelete() {
        return mInputDelete;
    }

    public ImageView getmImgCheck() {
        return mImgCheck;
    }

    public LinearLayout getLl_xieyi() {
        return ll_xieyi;
    }
}
