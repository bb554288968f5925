/*
 * SOS detail screen view that only finds the title bar and binds it to the SosDetailActivity
 * presenter during findView; no clicks are wired and nothing else is looked up.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.SosDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class SosDetailDelegate extends BaseAppDelegate{
    private TitleView title_view;
    @Override
    public void findView() {
        title_view=(TitleView) findViewById(R.id.title_view);
        title_view.bindActivity((SosDetailActivity) mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sos_detail;
    }
}
