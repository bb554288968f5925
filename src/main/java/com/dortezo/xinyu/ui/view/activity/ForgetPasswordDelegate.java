/*
 * Backs the forgot-password form: findView resolves the phone, code and two password fields,
 * bindEvent hands the next and get-code views to the presenter, and created masks both password
 * fields. The String getters return the trimmed field text, so the presenter reads input without
 * surrounding whitespace; an empty field yields "".
 */
package com.dortezo.xinyu.ui.view.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 忘记密码
 */
public class ForgetPasswordDelegate extends BaseAppDelegate {
    private EditText tel;
    private TextView getCode;
    private EditText vCode;
    private EditText password1;
    private EditText password2;
    private TitleView title_view;

    @Override
    public void findView() {
        tel= (EditText) findViewById(R.id.tel);
        vCode= (EditText) findViewById(R.id.vCode);
        password1= (EditText) findViewById(R.id.password1);
        password2= (EditText) findViewById(R.id.password2);
        getCode= (TextView) findViewById(R.id.getCode);
        title_view=findViewById(R.id.title_view);
        // This casts to plain Activity, so any activity presenter is accepted here.
        title_view.bindActivity((Activity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only these two views are passed to EventHelper.click with the presenter. The next button
        // is looked up inline because no field keeps it.
        EventHelper.click(mPresenter,
                findViewById(R.id.next),
                getCode
        );
    }

    @Override
    public void created() {
        super.created();
        // Resetting the typeface keeps both password fields in the default font. The
        // transformation that follows then shows each typed character masked.
        password1.setTypeface(Typeface.DEFAULT);
        password2.setTypeface(Typeface.DEFAULT);
        password1.setTransformationMethod(new PasswordTransformationMethod());
        password2.setTransformationMethod(new PasswordTransformationMethod());
    }

    public String getTel() {
        return tel.getText().toString().trim();
    }

    public TextView getGetCode() {
        return getCode;
    }

    public String getvCode() {
        return vCode.getText().toString().trim();
    }

    public String getPassword1() {
        return password1.getText().toString().trim();
    }

    public String getPassword2() {
        return password2.getText().toString().trim();
    }

    public EditText getvCodeView() {
        return vCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
