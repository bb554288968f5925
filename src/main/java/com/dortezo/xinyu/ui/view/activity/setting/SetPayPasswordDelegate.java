/*
 * Collects a new pay password entered twice. findView looks up the two password inputs and the
 * title bar, bindEvent passes the next button to EventHelper with the presenter, and created binds
 * the title bar. The presenter reads both entries through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.SetPayPasswordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.PasswordInputVIew;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class SetPayPasswordDelegate extends BaseAppDelegate {
    private PasswordInputVIew password;
    private PasswordInputVIew password1;
    private TitleView title_view;

    @Override
    public void findView() {
        password = (PasswordInputVIew) findViewById(R.id.password);
        password1 = (PasswordInputVIew) findViewById(R.id.password1);
        title_view = findViewById(R.id.title_view);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.next));
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((SetPayPasswordActivity) mPresenter);
    }

    /**
     * The value is trimmed, so leading and trailing spaces are dropped: " 123456 " returns
     * "123456". getPassword1 does the same for the second entry.
     */
    public String getPassword() {
        return password.getText().toString().trim();
    }

    public String getPassword1() {
        return password1.getText().toString().trim();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_password;
    }
}
