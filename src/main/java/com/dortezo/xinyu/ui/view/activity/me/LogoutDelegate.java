/*
 * Looks up the logout screen's title bar, the logout_info text, the nextStep button and the
 * user_xiyi text, and exposes them through getters. It also binds the title bar to the presenter,
 * cast to LogoutActivity, while the views are being found.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.widget.Button;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.LogoutActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class LogoutDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private TextView logout_info;
    private Button nextStep;
    private TextView user_xiyi;

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        // This runs during view lookup, so the presenter must already be a LogoutActivity when
        // findView is called; any other type throws ClassCastException.
        title_view.bindActivity((LogoutActivity) mPresenter);
        logout_info = (TextView)findViewById(R.id.logout_info);
        nextStep = (Button) findViewById(R.id.nextStep);
        user_xiyi = (TextView)findViewById(R.id.user_xiyi);
    }

    public TextView getLogout_info() {
        return logout_info;
    }

    public Button getNextStep() {
        return nextStep;
    }

    public TextView getUser_xiyi() {
        return user_xiyi;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logout;
    }
}
