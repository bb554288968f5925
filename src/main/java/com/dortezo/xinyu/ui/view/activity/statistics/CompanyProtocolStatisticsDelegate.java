/*
 * Shows a list of company protocol statistics under a title bar. findView finds both views, and
 * created binds the title bar to the activity and gives the list a vertical LinearLayoutManager.
 * Getters hand both views to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.statistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.statistics.CompanyProtocolStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CompanyProtocolStatisticsDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private RecyclerView recy_statistics;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recy_statistics = findViewById(R.id.recy_statistics);
    }

    @Override
    public void created() {
        super.created();
        // This cast needs the presenter to be a CompanyProtocolStatisticsActivity; otherwise
        // created throws ClassCastException.
        titleView.bindActivity((CompanyProtocolStatisticsActivity)mPresenter);
        recy_statistics.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public RecyclerView getRecy_statistics() {
        return recy_statistics;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_protocol_statistics;
    }
}
