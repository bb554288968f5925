/*
 * Caches the title bar, a ViewPager and a RadioGroup for the performance report screen, and binds
 * the title to its PerformanceReportActivity presenter. The pager and radio group are handed out
 * through getters; this class does not link them to each other.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.PerformanceReportActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class PerformanceReportDelegate extends BaseAppDelegate {
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_performance_report;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        viewPager = findViewById(R.id.viewPager);
        radioGroup = findViewById(R.id.radioGroup);
        titleView = findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((PerformanceReportActivity) mPresenter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }
}
