/*
 * View delegate for a company safety statistics screen. findView caches the title bar, the
 * statistics list, a totals row and the date and people texts. created binds the title bar to the
 * presenter and gives the list a vertical LinearLayoutManager. The presenter then fills the texts
 * and the list through the getters, which return the live views.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.CompanySafeStatistActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class CompanySafeStatistDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private RecyclerView recy_statistics;
    private RelativeLayout rl_total;
    private TextView safe_date,safe_people;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_safe_statist;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        recy_statistics=findViewById(R.id.recy_statistics);
        rl_total=findViewById(R.id.rl_total);
        safe_date=findViewById(R.id.safe_date);
        safe_people=findViewById(R.id.safe_people);
    }

    @Override
    public void created(){
        super.created();
        titleView.bindActivity((CompanySafeStatistActivity)mPresenter);
        // The layout manager is set here, so the presenter only needs to supply items. A
        // RecyclerView without a layout manager lays out nothing.
        recy_statistics.setLayoutManager(new LinearLayoutManager(mContext));

    }

    public RelativeLayout getRl_total() {
        return rl_total;
    }

    public TextView getSafe_date() {
        return safe_date;
    }

    public TextView getSafe_people() {
        return safe_people;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public RecyclerView getRecy_statistics() {
        return recy_statistics;
    }
}
