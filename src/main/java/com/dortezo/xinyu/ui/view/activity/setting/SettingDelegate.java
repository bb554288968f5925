/*
 * Sets up the main settings screen. findView binds the title bar, looks up the cache label and
 * fills the fixed version text. bindEvent passes eight rows and buttons to EventHelper with the
 * presenter. getCache_view exposes the cache label so its text can be set from outside.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.SettingActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class SettingDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private TextView cache_view;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        cache_view = findViewById(R.id.cache_view);
        title_view.bindActivity((SettingActivity) mPresenter);
        setText(R.id.versionName,"版本号："+ "V4.2.2");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.safe_layout),findViewById(R.id.rl_message), findViewById(R.id.about),
                findViewById(R.id.feedback), findViewById(R.id.exit), findViewById(R.id.setting_clear),
                findViewById(R.id.check_update), findViewById(R.id.rl_help));
    }

    public TextView getCache_view() {
        return cache_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
