/*
 * Backs the registration form. findView looks up the idCode, name, tel, sex, vCode, password1 and
 * password2 fields, plus the city, agreement, check box and version views. bindEvent sends clicks
 * on back, city, next, check box, sex row, getCode, toLogin, tv_xieyi and tv_hide to the
 * presenter. Input fields are read through getters that return trimmed strings. Views the
 * presenter has to update, such as getCode or img_check, are returned as the views themselves.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 注册页面
 */
public class RegisterDelegate extends BaseAppDelegate {

    private EditText idCode, name ,tel;

    private TextView sex , getCode;

    private EditText vCode, password1, password2;

    private ImageView iv_left;

    private TextView mVersion,mLocationCity,mXieyi;

    private RelativeLayout rl_layout;

    private ImageView img_check;

    private LinearLayout layout_xieyi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void findView() {
        idCode = (EditText) findViewById(R.id.idCode);
        name = (EditText) findViewById(R.id.name);
        tel = (EditText) findViewById(R.id.tel);
        sex = (TextView) findViewById(R.id.sex);
        getCode = (TextView) findViewById(R.id.getCode);
        vCode = (EditText) findViewById(R.id.vCode);
        password1 = (EditText) findViewById(R.id.password1);
        password2 = (EditText) findViewById(R.id.password2);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        mVersion =(TextView) findViewById(R.id.tv_version);
        mLocationCity = (TextView) findViewById(R.id.location_city);
        mXieyi = (TextView) findViewById(R.id.tv_xieyi);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        img_check = (ImageView) findViewById(R.id.img_check);
        layout_xieyi = (LinearLayout) findViewById(R.id.layout_xieyi);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // getCode is passed as its field, and the other eight views are found by id. So next,
        // sexLayout, toLogin and tv_hide exist here only as click targets for mPresenter.
        EventHelper.click(mPresenter, findViewById(R.id.iv_left),findViewById(R.id.location_city),findViewById(R.id.next),
                findViewById(R.id.img_check),findViewById(R.id.sexLayout),getCode,findViewById(R.id.toLogin),
                findViewById(R.id.tv_xieyi),findViewById(R.id.tv_hide));
    }

    public TextView getmLocationCity() {
        return mLocationCity;
    }

    public String getIdCode() {
        // trim() drops spaces at both ends, so "  abc " comes back as "abc". Input made only of
        // spaces comes back as an empty string, so callers should test for empty rather than null.
        return idCode.getText().toString().trim();
    }

    public String getName() {
        return name.getText().toString().trim();
    }

    public String getTel() {
        return tel.getText().toString().trim();
    }

    public TextView getSex() {
        return sex;
    }

    public TextView getGetCode() {
        return getCode;
    }

    public String getvCode() {
        return vCode.getText().toString().trim();
    }

    /**
     * Passwords are trimmed like the other fields, so " ab " typed in either box comes back as
     * "ab"; spaces at the ends are never kept.
     */
    public String getPassword1() {
        return password1.getText().toString().trim();
    }

    public String getPassword2() {
        return password2.getText().toString().trim();
    }

    /**
     * Returns the vCode EditText itself, unlike getvCode which returns its trimmed text, so
     * callers can work on the field rather than its content.
     */
    public EditText getvCodeView() {
        return vCode;
    }

    public TextView getmXieyi() {
        return mXieyi;
    }

    public TextView getmVersion() {
        return mVersion;
    }

    public RelativeLayout getRl_layout() {
        return rl_layout;
    }

    public ImageView getImg_check() {
        return img_check;
    }

    public LinearLayout getLayout_xieyi() {
        return layout_xieyi;
    }
}
