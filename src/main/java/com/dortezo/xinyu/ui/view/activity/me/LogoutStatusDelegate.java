/*
 * Looks up the logout status screen's title bar and the frame_status container and exposes both.
 * During lookup it binds the title bar to the presenter, cast to LogoutStatusActivity, so any
 * other presenter type fails in findView.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.widget.FrameLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.LogoutStatusActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class LogoutStatusDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private FrameLayout frame_status;

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        title_view.bindActivity((LogoutStatusActivity) mPresenter);
        frame_status = (FrameLayout)findViewById(R.id.frame_status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_status;
    }

    public FrameLayout getFrame_status() {
        return frame_status;
    }

    public TitleView getTitle_view() {
        return title_view;
    }
}
