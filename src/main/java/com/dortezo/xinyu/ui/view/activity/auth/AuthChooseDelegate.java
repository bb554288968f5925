/*
 * Builds the authentication choice screen from activity_auth_choose and passes its device and
 * phone layouts, with the presenter, to EventHelper.click.
 */
package com.dortezo.xinyu.ui.view.activity.auth;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.auth.AuthChooseActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class AuthChooseDelegate extends BaseAppDelegate {
    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_choose;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        // The cast requires mPresenter to be an AuthChooseActivity; any other presenter throws
        // ClassCastException here.
        titleView.bindActivity((AuthChooseActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,findViewById(R.id.layout_device),findViewById(R.id.layout_phone));
    }
}
