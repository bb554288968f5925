/*
 * Holds the pay password update form. findView looks up the new password, confirmation and old
 * password inputs and the layout around the old password, and binds the title bar. bindEvent
 * passes the next button with the presenter to EventHelper. The text getters trim their values,
 * while getOldView and getOldPasswordLayout return the widgets themselves so callers can work on
 * the views rather than only read text.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.PasswordInputVIew;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class UpdatePayPasswordDelegate extends BaseAppDelegate {

    private PasswordInputVIew password;
    private PasswordInputVIew password1;
    private PasswordInputVIew oldPassword;
    private TitleView title_view;
    private LinearLayout oldPasswordLayout;
    @Override
    public void findView() {
        password = (PasswordInputVIew) findViewById(R.id.password);
        password1 = (PasswordInputVIew) findViewById(R.id.password1);
        oldPassword = (PasswordInputVIew) findViewById(R.id.oldPassword);
        title_view = (TitleView) findViewById(R.id.title_view);
        // Casting to the plain Activity type means any activity presenter works here, unlike the
        // other delegates, which cast to one screen's class.
        title_view.bindActivity((Activity) mPresenter);
        oldPasswordLayout = (LinearLayout) findViewById(R.id.oldPasswordLayout);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,findViewById(R.id.next));
    }


    public String getPassword() {
        return password.getText().toString().trim();
    }

    public String getPassword1() {
        return password1.getText().toString().trim();
    }

    public String getOldPassword() {
        return oldPassword.getText().toString().trim();
    }

    public PasswordInputVIew getOldView() {
        return oldPassword;
    }

    public LinearLayout getOldPasswordLayout() {
        return oldPasswordLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pay_password;
    }
}
