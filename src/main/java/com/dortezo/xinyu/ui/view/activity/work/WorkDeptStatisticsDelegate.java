/*
 * Holds the department statistics screen: a tab strip with a view pager, a title bar, start and
 * end date fields and a department field. findView looks them up, and created binds the title to
 * WorkDeptStatisticsActivity. bindEvent registers the three text fields with the presenter. The
 * tabs and pager are not configured here; the getters hand them to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkDeptStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class WorkDeptStatisticsDelegate extends BaseAppDelegate{

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TitleView mTitleView;
    private TextView time;
    private TextView end_time;
    private TextView department;

    @Override
    public void findView() {
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewPager);
        mTitleView = findViewById(R.id.title_view);
        time = findViewById(R.id.time);
        department = findViewById(R.id.department);
        end_time = findViewById(R.id.end_time);
    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException unless the presenter is a WorkDeptStatisticsActivity.
        mTitleView.bindActivity((WorkDeptStatisticsActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the two date fields and the department field are tappable; the tabs and pager get
        // no listeners here.
        EventHelper.click(mPresenter,time,department,end_time);
    }

    public TextView getDepartment() {
        return department;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getEnd_time() {
        return end_time;
    }

    public TabLayout getmTabLayout() {
        return mTabLayout;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_dept_statistics;
    }
}
