/*
 * Builds the about screen: it supplies the layout and looks up the title bar, then once created
 * binds that bar to the presenter activity and fills the version label with a fixed version
 * string.
 */
package com.dortezo.xinyu.ui.view.activity.setting;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.setting.AboutActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class AboutDelegate extends BaseAppDelegate {

    private TitleView title_view;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException if the presenter is not an AboutActivity.
        title_view.bindActivity((AboutActivity) mPresenter);
        setText(R.id.versionName,"版本号："+ "V4.2.2");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
}
