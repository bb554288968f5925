/*
 * Sets up the narcotics check record screen. findView resolves the title bar, record title, list
 * and refresh layout, and created gives the list a vertical layout, binds the title to the
 * presenter and disables load-more. The presenter reaches the record title, list and refresh
 * layout through getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.NarcoticsCheckRecordActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class NarcoticsCheckRecordDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private RecyclerView recy_narcotics;
    private SmartRefreshLayout smart_layout;
    private TextView record_title;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recy_narcotics = findViewById(R.id.recy_narcotics);
        smart_layout = findViewById(R.id.smart_layout);
        record_title = findViewById(R.id.record_title);
    }

    @Override
    public void created() {
        super.created();
        recy_narcotics.setLayoutManager(new LinearLayoutManager(mContext));
        // The presenter must be a NarcoticsCheckRecordActivity; otherwise the cast throws.
        titleView.bindActivity((NarcoticsCheckRecordActivity) mPresenter);
        // With load-more off in both cases, the refresh layout supports only pull-to-refresh.
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public TextView getRecord_title() {
        return record_title;
    }

    public RecyclerView getRecy_narcotics() {
        return recy_narcotics;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_narcotics_check_record;
    }
}
