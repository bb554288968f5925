/*
 * Sets up the work detail screen. findView looks up the title bar, a room info list and a refresh
 * layout. created binds the title to WorkDetailActivity, gives the list a vertical layout manager
 * and turns off pull-up loading. No adapter is set here; callers reach the list and the refresh
 * layout through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.work;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.work.WorkDetailActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class WorkDetailDelegate extends BaseAppDelegate{

    private TitleView titleView;
    private RecyclerView recy_room_info;
    private SmartRefreshLayout smart_layout;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recy_room_info = findViewById(R.id.recy_room_info);
        smart_layout = findViewById(R.id.smart_layout);

    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException unless the presenter is a WorkDetailActivity.
        titleView.bindActivity((WorkDetailActivity) mPresenter);
        recy_room_info.setLayoutManager(new LinearLayoutManager(mContext));
        // Only pull-down refresh remains, including when the content does not fill the screen.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);
    }

    public RecyclerView getRecy_room_info() {
        return recy_room_info;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_detail;
    }
}
