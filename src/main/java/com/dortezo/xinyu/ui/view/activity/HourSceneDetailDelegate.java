/*
 * Sets up the hour-scene detail screen. findView resolves the title bar, the three date text
 * views, the refresh layout and the list, and created configures them. The presenter reaches each
 * of them through getters to fill in the dates and the list.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.HourSceneDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class HourSceneDetailDelegate extends BaseAppDelegate {
    private TitleView title_view;
    private SmartRefreshLayout smart_layout;
    private TextView select_date;
    private RecyclerView recy_hour_scene;
    private TextView front_date;
    private TextView behind_date;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        select_date = findViewById(R.id.select_date);
        front_date = findViewById(R.id.front_date);
        behind_date = findViewById(R.id.behind_date);

        smart_layout = findViewById(R.id.smart_layout);
        recy_hour_scene = findViewById(R.id.recy_hour_scene);
    }

    @Override
    public void created() {
        super.created();
        // The right-hand title text reads as fee calculation rules. The title is bound to the
        // presenter, which must be a HourSceneDetailActivity.
        title_view.setRightTvText("费用计算规则");
        title_view.setDriverVisiable(View.GONE);
        title_view.bindActivity((HourSceneDetailActivity) mPresenter);

        // With both switches off, pull-to-refresh is the only gesture left, and load-more stays
        // disabled even when the list is short.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);
        // A vertical LinearLayoutManager is set here, so the list needs only an adapter from the
        // presenter.
        recy_hour_scene.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RecyclerView getRecy_hour_scene() {
        return recy_hour_scene;
    }

    public TextView getSelect_date() {
        return select_date;
    }

    public TextView getFront_date() {
        return front_date;
    }

    public TextView getBehind_date() {
        return behind_date;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hour_scene_detail;
    }
}
