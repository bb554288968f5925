/*
 * Sets up the scan screen. findView caches the title bar, and created binds it to the presenter,
 * which must be a ScanWorldActivity. bindEvent registers the light view with the presenter through
 * EventHelper.click.
 */
package com.dortezo.xinyu.ui.view.activity.change;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.change.ScanWorldActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class ScanWorldDelegate extends BaseAppDelegate {
    private TitleView  title_view;
    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The light view is looked up by id here and is not cached, so this class has no getter
        // for it.
        EventHelper.click(mPresenter,findViewById(R.id.light));
    }

    @Override
    public void created() {
        super.created();
        title_view.bindActivity((ScanWorldActivity)mPresenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_world;
    }
}
