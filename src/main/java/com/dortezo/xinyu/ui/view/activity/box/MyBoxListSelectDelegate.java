/*
 * Shows the user's rooms as a selectable vertical list. created() binds the title bar and attaches
 * an adapter that starts empty. setData passes a new list to the adapter. bindEvent sends clicks
 * on the next button to the presenter.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MyBoxListBean;
import com.dortezo.xinyu.ui.adapter.MyBoxListAdapter;
import com.dortezo.xinyu.ui.presenter.activity.box.MyBoxListSelectActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;
import java.util.List;

public class MyBoxListSelectDelegate extends BaseAppDelegate {
    private RecyclerView recyclerView;
    private MyBoxListAdapter adapter;
    private TitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_box_list_select;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.next));
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((MyBoxListSelectActivity) mPresenter);
        super.created();
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(manager);
        // Starts empty; rows come only from setData, which must run after created() so the adapter
        // field is set.
        ArrayList<MyBoxListBean> list = new ArrayList<>();
        MyBoxListAdapter adapter = new MyBoxListAdapter(R.layout.list_item_my_box, list);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<MyBoxListBean> list) {
        adapter.refreshItems(list);
    }

    /**
     * This class attaches no item listeners, so anything reacting to a chosen row works through
     * the adapter returned here.
     */
    public MyBoxListAdapter getAdapter() {
        return adapter;
    }
}
