/*
 * Holds the collection summary screen's start and end date labels and a tab layout paired with a
 * ViewPager, and exposes them to the presenter through getters. created reads titleView, so it
 * needs findView to have run; it hides the title bar's divider and binds the title bar to the
 * activity.
 */
package com.dortezo.xinyu.ui.view.activity.punish;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.punish.CollSummaryActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;

public class CollSummaryDelegate extends BaseAppDelegate {
    private TextView startTime;
    private TextView endTime;
    private EnhanceTabLayout tabColl;
    private ViewPager pageColl;
    private TitleView titleView;

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        tabColl = (EnhanceTabLayout) findViewById(R.id.tab_coll);
        pageColl = (ViewPager) findViewById(R.id.pager_coll);
    }

    @Override
    public void created() {
        super.created();
        titleView.setDriverVisiable(View.GONE);
        // The cast requires the presenter to be a CollSummaryActivity; any other type throws
        // ClassCastException.
        titleView.bindActivity((CollSummaryActivity) mPresenter);

    }

    public TextView getStartTime() {
        return startTime;
    }

    public TextView getEndTime() {
        return endTime;
    }

    public EnhanceTabLayout getTabColl() {
        return tabColl;
    }

    public ViewPager getPageColl() {
        return pageColl;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coll_summary;
    }
}
