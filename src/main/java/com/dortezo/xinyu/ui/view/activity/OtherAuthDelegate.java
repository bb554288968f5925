/*
 * Shows the other-authentication screen, whose only looked-up view is the title bar; no getters
 * are offered.
 */
package com.dortezo.xinyu.ui.view.activity;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.OtherAuthActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class OtherAuthDelegate extends BaseAppDelegate {
    private TitleView titleView;

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);

    }

    @Override
    public void created() {
        super.created();
        // This casts mContext rather than mPresenter, so the delegate's context must itself be an
        // OtherAuthActivity.
        titleView.bindActivity((OtherAuthActivity) mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_auth;
    }
}
