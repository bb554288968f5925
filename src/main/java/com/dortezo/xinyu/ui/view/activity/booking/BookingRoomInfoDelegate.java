/*
 * Sets up a refreshable room list from activity_booking_room_info. findView turns off load-more on
 * the SmartRefreshLayout and attaches a ReserverRoomInfoAdapter, which uses recy_room_layout rows,
 * to a RecyclerView with a vertical LinearLayoutManager. created binds the title bar, and
 * setTodayData writes a count into today_num. The adapter and refresh layout are exposed through
 * getters.
 */
package com.dortezo.xinyu.ui.view.activity.booking;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ReserverRoomInfoAdapter;
import com.dortezo.xinyu.ui.presenter.activity.booking.BookingRoomInfoActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class BookingRoomInfoDelegate extends BaseAppDelegate {
    private RecyclerView recy_room;
    private TitleView titleView;
    private TextView today_num;
    private ReserverRoomInfoAdapter roomInfoAdapter;
    private SmartRefreshLayout swipeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_booking_room_info;
    }

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        today_num = findViewById(R.id.today_num);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Both load-more switches are off, including the one for content that does not fill the
        // screen.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);

        recy_room = findViewById(R.id.recy_room);
        recy_room.setLayoutManager(new LinearLayoutManager(mContext));
        roomInfoAdapter = new ReserverRoomInfoAdapter(R.layout.recy_room_layout);
        recy_room.setAdapter(roomInfoAdapter);
        roomInfoAdapter.bindToRecyclerView(recy_room);
    }

    @Override
    public void created() {
        super.created();
        // The title bar is bound in created rather than in findView, and this depends on findView
        // having already assigned titleView; otherwise it throws NullPointerException.
        titleView.bindActivity((BookingRoomInfoActivity) mPresenter);
    }

    public void setTodayData(int openNum) {
        // For example, an openNum of 3 shows "今日订房数：3".
        today_num.setText("今日订房数：" + openNum);
    }

    public RecyclerView getRecy_room() {
        return recy_room;
    }


    public ReserverRoomInfoAdapter getRoomInfoAdapter() {
        return roomInfoAdapter;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }
}
