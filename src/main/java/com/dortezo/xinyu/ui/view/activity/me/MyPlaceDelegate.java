/*
 * Sets up the place list screen. It has a refreshable list of places and a second list, live_list,
 * each backed by its own adapter, plus two tab texts, their underline views, a scan row and a
 * date_show block. findView looks up the views and turns off load-more. created binds the title
 * bar, sets its right-hand text and attaches both adapters. bindEvent passes the title bar to
 * EventHelper.click. The adapters exist only after created, so getPlaceAdapter and
 * getPlaceLiveAdapter return null before then.
 */
package com.dortezo.xinyu.ui.view.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.PlaceAdapter;
import com.dortezo.xinyu.ui.adapter.PlaceLiveAdapter;
import com.dortezo.xinyu.ui.presenter.activity.me.MyPlaceActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class MyPlaceDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private RecyclerView listView;
    private SmartRefreshLayout mSwipeLayoutView;
    private PlaceAdapter placeAdapter;
    private RelativeLayout rl_scan;
    private TextView able_company;
    private TextView live_company;
    private PlaceLiveAdapter placeLiveAdapter;
    private View able_line;
    private View live_line;
    private RecyclerView liveList;
    private LinearLayout date_show;

    @Override
    public void findView() {
        title_view = (TitleView) findViewById(R.id.title_view);
        listView = (RecyclerView) findViewById(R.id.listView);
        mSwipeLayoutView = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        // Both load-more switches are turned off, so the layout offers pull-to-refresh only,
        // including when the list is too short to fill the screen.
        mSwipeLayoutView.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeLayoutView.setEnableLoadMore(false);
        rl_scan = (RelativeLayout) findViewById(R.id.rl_scan);
        able_company = (TextView) findViewById(R.id.able_company);
        live_company = (TextView) findViewById(R.id.live_company);
        able_line = findViewById(R.id.able_line);
        live_line = findViewById(R.id.live_line);
        liveList = (RecyclerView) findViewById(R.id.live_list);
        date_show = (LinearLayout) findViewById(R.id.date_show);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the title bar is passed here; the scan row and tab texts are exposed through
        // getters for the presenter to handle.
        EventHelper.click(mPresenter,title_view);
    }

    @Override
    public void created() {
        super.created();
        // This relies on findView having already assigned title_view; calling created first would
        // hit a null field.
        title_view.bindActivity((MyPlaceActivity) mPresenter);
        title_view.setRightTvText("输入数字码");
        // Each RecyclerView gets its own LinearLayoutManager, because a LayoutManager can be
        // attached to only one RecyclerView at a time; hence the second manager for liveList
        // below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRootView.getContext());
        listView.setLayoutManager(layoutManager);

        placeAdapter = new PlaceAdapter(R.layout.list_item_place);
        listView.setAdapter(placeAdapter);
        // The adapter is set on listView and then bound to it. The same two steps repeat below for
        // the live list and its adapter.
        placeAdapter.bindToRecyclerView(listView);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mRootView.getContext());
        liveList.setLayoutManager(layoutManager1);

        // The live list uses its own item layout, live_company_list, so its rows are built from
        // different views than the place list's list_item_place rows.
        placeLiveAdapter = new PlaceLiveAdapter(R.layout.live_company_list);
        liveList.setAdapter(placeLiveAdapter);
        placeLiveAdapter.bindToRecyclerView(liveList);
    }

    public LinearLayout getDate_show() {
        return date_show;
    }

    public PlaceAdapter getPlaceAdapter() {
        return placeAdapter;
    }

    public SmartRefreshLayout getmSwipeLayoutView() {
        return mSwipeLayoutView;
    }

    public TitleView getTitle_view() {
        return title_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_place;
    }

    public RelativeLayout getRl_scan() {
        return rl_scan;
    }

    public TextView getAble_company() {
        return able_company;
    }

    public TextView getLive_company() {
        return live_company;
    }

    public PlaceLiveAdapter getPlaceLiveAdapter() {
        return placeLiveAdapter;
    }

    public View getAble_line() {
        return able_line;
    }

    public View getLive_line() {
        return live_line;
    }

    public RecyclerView getListView() {
        return listView;
    }

    public RecyclerView getLiveList() {
        return liveList;
    }
}
