/*
 * Holds the views of the password login form. findView looks up the phone and password fields, the
 * login, register, forget-password and verify-code-login entries, the agreement and legal-notice
 * views, the version label and several icons. Callers reach each view through a getter, and getTel
 * and getPassword return the fields' current text with leading and trailing whitespace trimmed.
 * The view getters return null until findView has run.
 */
package com.dortezo.xinyu.ui.view.fragment.change;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class LoginPwdDelegate extends BaseAppDelegate {
    //手机
    private EditText tel;
    //密码
    private EditText password;
    //注册
    private TextView mRegister;
    //版本号
    private TextView mVersion;
    //协议
    private TextView mXieyi;
    //删除编辑框
    private ImageView mInputDelete;
    //同意协议
    private ImageView mImgCheck;
    private LinearLayout ll_xieyi;

    //法律声明
    private TextView mHide;
    //密码显示
    private ImageView showPassword;
    //忘记密码
    private TextView forget;
    //登录
    private Button btn_login;
    //验证码登录
    private TextView verify_login;

    /**
     * mCheckShow and mShowWeb map to the check_show and show_web ids and are only exposed through
     * getmCheckShow and getmShowWeb.
     */
    private ImageView mCheckShow;

    private TextView mShowWeb;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    @Override
    public void findView() {
        // Each lookup casts to the widget type the layout must declare under that id; a different
        // type throws ClassCastException here.
        tel = (EditText) findViewById(R.id.tel);
        password = (EditText) findViewById(R.id.password);
        mRegister = (TextView) findViewById(R.id.register_new);
        mVersion = (TextView) findViewById(R.id.tv_version);
        mXieyi = (TextView) findViewById(R.id.tv_xieyi);
        mInputDelete = (ImageView) findViewById(R.id.input_delete);
        mImgCheck = (ImageView) findViewById(R.id.img_check);
        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        mHide = (TextView) findViewById(R.id.tv_hide);
        showPassword = (ImageView) findViewById(R.id.showPassword);
        forget = (TextView) findViewById(R.id.forget);
        btn_login = (Button) findViewById(R.id.btn_login);
        verify_login = (TextView) findViewById(R.id.verify_login);
        mCheckShow = (ImageView) findViewById(R.id.check_show);
        mShowWeb = (TextView) findViewById(R.id.show_web);
    }

    public TextView getVerify_login() {
        return verify_login;
    }

    public Button getBtn_login() {
        return btn_login;
    }

    public TextView getForget() {
        return forget;
    }

    public ImageView getShowPassword() {
        return showPassword;
    }

    public TextView getmVersion() {
        return mVersion;
    }

    public TextView getmHide() {
        return mHide;
    }

    /**
     * Reads the field at call time and trims it, so input of only spaces comes back as an empty
     * string. getPasswordView returns the EditText itself.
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

    /**
     * Trims the same way as getPassword: for input " 123 " it returns "123".
     */
    public String getTel() {
        return tel.getText().toString().trim();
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

    public TextView getmShowWeb() {
        return mShowWeb;
    }

    public ImageView getmCheckShow() {
        return mCheckShow;
    }
}
