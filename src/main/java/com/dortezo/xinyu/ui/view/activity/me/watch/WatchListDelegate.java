/*
 * Watch list screen view: it finds the title bar, add-device button, swipe refresh layout and
 * watch recycler, and gives the recycler a vertical LinearLayoutManager. It puts the ble_problem
 * image on the right of the title bar and binds the bar to the WatchListActivity presenter. No
 * adapter, click handler or refresh listener is set here; each widget is handed out through its
 * getter.
 */
package com.dortezo.xinyu.ui.view.activity.me.watch;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.me.watch.WatchListActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class WatchListDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private Button add_device;
    private RecyclerView recy_watch;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void findView() {
        title_view=(TitleView) findViewById(R.id.title_view);
        add_device=(Button) findViewById(R.id.add_device);
        refreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recy_watch=(RecyclerView) findViewById(R.id.recy_watch);
        // Only the layout manager is attached here, so the recycler shows no rows until an adapter
        // is set on it through getRecy_watch.
        recy_watch.setLayoutManager(new LinearLayoutManager(mContext));
        title_view.setRightImage(R.mipmap.ble_problem);
        title_view.bindActivity((WatchListActivity) mPresenter);
    }

    public Button getAdd_device() {
        return add_device;
    }

    public RecyclerView getRecy_watch() {
        return recy_watch;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_list;
    }
}
