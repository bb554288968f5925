/*
 * Holds the views of the verification-code login form, looked up by id in findView and handed out
 * through one getter per field. Unlike LoginPwdDelegate, it returns the phone and et_pwd inputs
 * only as EditText objects, so callers read and trim their text themselves. Every getter returns
 * null until findView has run.
 */
package com.dortezo.xinyu.ui.view.fragment.change;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class LoginVerifyDelegate extends BaseAppDelegate {

    //密码登录
    private TextView pwd_login;
    //获取验证码
    private TextView verify_code;
    //忘记密码
    private TextView forget;
    //注册
    private TextView register_new;
    //协议
    private TextView tv_xieyi;
    //法律声明
    private TextView tv_hide;
    //版本号
    private TextView tv_version;
    //手机号码
    private EditText et_tel;
    //密码
    private EditText et_pwd;
    //清空编辑文本
    private ImageView input_delete;
    //同意协议
    private ImageView img_check;
    //登录
    private Button btn_login;
    private LinearLayout ll_xieyi;

    private ImageView check_show;

    private TextView show_web;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_verify;
    }

    @Override
    public void findView() {
        // Each cast must match the widget type declared under that id in fragment_login_verify, or
        // findView throws ClassCastException.
        pwd_login = (TextView) findViewById(R.id.pwd_login);
        verify_code = (TextView) findViewById(R.id.verify_code);
        forget = (TextView) findViewById(R.id.forget);
        register_new = (TextView) findViewById(R.id.register_new);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_hide = (TextView) findViewById(R.id.tv_hide);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // et_tel and et_pwd use ids distinct from tel and password in the password login layout,
        // so the two delegates do not share ids for these inputs.
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        input_delete = (ImageView) findViewById(R.id.input_delete);
        img_check = (ImageView) findViewById(R.id.img_check);
        // btn_login is the only Button; the other tappable entries, such as pwd_login, verify_code
        // and forget, are TextViews.
        btn_login = (Button) findViewById(R.id.btn_login);
        ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
        check_show = (ImageView) findViewById(R.id.check_show);
        show_web = (TextView) findViewById(R.id.show_web);
    }

    public TextView getShow_web() {
        return show_web;
    }

    public ImageView getCheck_show() {
        return check_show;
    }

    public TextView getPwd_login() {
        return pwd_login;
    }

    public TextView getVerify_code() {
        return verify_code;
    }

    public TextView getForget() {
        return forget;
    }

    public TextView getRegister_new() {
        return register_new;
    }

    public TextView getTv_xieyi() {
        return tv_xieyi;
    }

    public TextView getTv_hide() {
        return tv_hide;
    }

    public TextView getTv_version() {
        return tv_version;
    }

    /**
     * Returns the EditText, not its text; callers get untrimmed content through getText().
     */
    public EditText getEt_tel() {
        return et_tel;
    }

    public EditText getEt_pwd() {
        return et_pwd;
    }

    public ImageView getInput_delete() {
        return input_delete;
    }

    public ImageView getImg_check() {
        return img_check;
    }

    public Button getBtn_login() {
        return btn_login;
    }

    public LinearLayout getLl_xieyi() {
        return ll_xieyi;
    }
}
