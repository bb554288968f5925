/*
 * Password check screen view: it finds the password input and title bar, binds the title bar to
 * the presenter, and wires the forget-password and next buttons to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.me.wallet;

import android.app.Activity;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.PasswordInputVIew;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class PwdVerDelegate extends BaseAppDelegate {
    /**
     * Public field with no getter, assigned in findView and null before it.
     */
    public PasswordInputVIew mEditText;

    private TitleView titleView;

    @Override
    public void findView() {
        mEditText = (PasswordInputVIew) findViewById(R.id.pwd_ver_pwd);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        // Cast requires mPresenter to be an Activity, otherwise it throws ClassCastException.
        titleView.bindActivity((Activity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.pwd_ver_forget), findViewById(R.id.pwd_ver_next));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_ver;
    }
}
