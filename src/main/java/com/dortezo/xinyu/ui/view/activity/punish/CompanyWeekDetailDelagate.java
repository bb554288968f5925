/*
 * Holds the same kind of view set as the collection summary screen: date range labels plus tabs
 * and a ViewPager. It inflates activity_company_week_detail instead and also exposes the title bar
 * itself through a getter. created hides the title divider and binds the title bar, and relies on
 * findView having filled titleView first.
 */
package com.dortezo.xinyu.ui.view.activity.punish;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.punish.CompanyWeekDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;

public class CompanyWeekDetailDelagate extends BaseAppDelegate {
    private TitleView titleView;
    private TextView startTime;
    private TextView endTime;
    private EnhanceTabLayout tabColl;
    private ViewPager pageColl;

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
        // Binding casts the presenter to CompanyWeekDetailActivity, so the delegate works only
        // under that activity; any other presenter throws ClassCastException.
        titleView.bindActivity((CompanyWeekDetailActivity) mPresenter);
    }

    public TitleView getTitleView() {
        return titleView;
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
        return R.layout.activity_company_week_detail;
    }
}
