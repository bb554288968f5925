/*
 * Shows the people on stage for a room. created() binds the title bar, attaches an empty vertical
 * list adapter and turns paging off on the refresh layout. setData writes the head count and the
 * room texts and replaces the list rows. The refresh layout and the adapter are returned by
 * getters for the caller's refresh and item handling.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.RoomInfoUpBean;
import com.dortezo.xinyu.ui.adapter.RoomUpListAdapter;
import com.dortezo.xinyu.ui.presenter.activity.box.BoxUpInfoActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

import java.util.ArrayList;

public class BoxUpInfoDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private TextView num, room_num, order_people;
    private RecyclerView recyclerView;
    private RoomUpListAdapter adapter;
    private SmartRefreshLayout smart_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_up_info;
    }

    @Override
    public void findView() {
        titleView = (TitleView) findViewById(R.id.title_view);
        num = (TextView) findViewById(R.id.num);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        room_num = (TextView) findViewById(R.id.room_num);
        order_people = (TextView) findViewById(R.id.order_people);
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((BoxUpInfoActivity) mPresenter);
        LinearLayoutManager manager = new LinearLayoutManager(mRootView.getContext());
        recyclerView.setLayoutManager(manager);
        ArrayList<RoomInfoUpBean.ListBean> list = new ArrayList<>();
        RoomUpListAdapter adapter = new RoomUpListAdapter(mContext, R.layout.list_item_room_up, list);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Both load-more flags are off, so paging is never offered, whether or not the list fills
        // the screen; refresh is left at its default.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);
    }

    public void setData(RoomInfoUpBean bean) {
        // The head count is always written. The room name and booker lines change only for
        // non-empty values, so a null or empty value leaves the text the view already had.
        num.setText("上台人数:" + bean.getTotalUserNum());
        if (!TextUtils.isEmpty(bean.getRoomName()))
            room_num.setText("包厢号：" + bean.getRoomName());
        if (!TextUtils.isEmpty(bean.getNickname()))
            order_people.setText("订房人：" + bean.getNickname());
        // Requires created() to have run first, since the adapter field is assigned there.
        adapter.refreshItems(bean.getList());
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RoomUpListAdapter getAdapter() {
        return adapter;
    }
}
