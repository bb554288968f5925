/*
 * Shows company-wide ticket statistics. findView looks up the title, a list and the start and end
 * date fields. bindEvent registers both date fields with the presenter through EventHelper, and
 * created gives the list a vertical layout and a new WorkCompanyStatisticsAdapter. setData writes
 * three labelled totals from a TicketStatisticsBean into header text views found by id.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.TicketStatisticsBean;
import com.dortezo.xinyu.ui.adapter.WorkCompanyStatisticsAdapter;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkCompanyStatisticsActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class WorkCompanyStatisticsDelegate extends BaseAppDelegate{

    private TitleView title_view;
    private RecyclerView recyclerView;
    private WorkCompanyStatisticsAdapter adapter;
    private TextView time;
    private TextView end_time;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
        time = findViewById(R.id.time);
        end_time = findViewById(R.id.end_time);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Both date views are passed to EventHelper.click together with the presenter so taps on
        // them reach it.
        EventHelper.click(mPresenter, findViewById(R.id.time),end_time);
    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException unless the presenter is a
        // WorkCompanyStatisticsActivity.
        title_view.bindActivity((WorkCompanyStatisticsActivity) mPresenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter exists only after created runs, so getAdapter returns null before then.
        adapter = new WorkCompanyStatisticsAdapter(R.layout.work_company_statistics);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each line is a fixed Chinese caption followed by the number, e.g. a total user count of 12
     * gives 总人数：12. A null bean throws NullPointerException at the first getter.
     */
    public void setData(TicketStatisticsBean bean) {
        setText(R.id.totalUserNum,"总人数："+bean.getTotalUserNum());
        setText(R.id.totalBoughtNum,"领取考勤编号人数："+bean.getTotalBoughtNum());
        setText(R.id.totalUsedNum,"登记次数："+bean.getTotalUsedNum());
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getEnd_time() {
        return end_time;
    }

    public WorkCompanyStatisticsAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_company_statistics;
    }
}
