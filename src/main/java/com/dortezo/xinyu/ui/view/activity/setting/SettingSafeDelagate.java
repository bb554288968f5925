/*
 * Sets up the security settings menu: findView binds the title bar to the presenter activity, and
 * bindEvent passes five rows to EventHelper together with the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.SettingSafeActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class SettingSafeDelagate extends BaseAppDelegate {

    private TitleView title_view;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        title_view.bindActivity((SettingSafeActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.updateLogin), findViewById(R.id.paySetting),
                findViewById(R.id.replce_phone), findViewById(R.id.reload_image),findViewById(R.id.logout));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_safe;
    }
}
