/*
 * Holds the widgets for changing the bound phone number. findView binds the title bar and looks up
 * the new number, verification code and password inputs plus the get-code button. bindEvent passes
 * the get-code and confirm controls with the presenter to EventHelper. The presenter reads the
 * inputs through the getters and can reach the get-code button.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.ReplacePhoneActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class ReplacePhoneDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private EditText input_tel;
    private EditText vCode;
    private EditText input_pwd;
    private TextView getCode;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        title_view.bindActivity((ReplacePhoneActivity) mPresenter);
        input_tel = findViewById(R.id.input_tel);
        vCode = findViewById(R.id.vCode);
        input_pwd = findViewById(R.id.input_pwd);
        getCode = findViewById(R.id.getCode);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,getCode,findViewById(R.id.confirm_phone));

    }

    /**
     * The getters return the widgets, not their text, so callers read and trim values themselves.
     */
    public EditText getInput_tel() {
        return input_tel;
    }

    public EditText getvCode() {
        return vCode;
    }

    public EditText getInput_pwd() {
        return input_pwd;
    }

    public TextView getGetCode() {
        return getCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_phone;
    }
}
