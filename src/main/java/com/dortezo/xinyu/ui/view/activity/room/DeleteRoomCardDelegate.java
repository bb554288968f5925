/*
 * Sets up a refreshable room-card list screen with a title bar, a SmartRefreshLayout and a
 * vertical RecyclerView. The presenter gets the list and the refresh layout through the getters to
 * supply data and react to refresh.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.DeleteRoomCardActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class DeleteRoomCardDelegate extends BaseAppDelegate {


    private SmartRefreshLayout smart_layout;
    private RecyclerView recy_delete;
    private TitleView title_view;
    @Override
    public void findView() {
        smart_layout = findViewById(R.id.smart_layout);
        recy_delete = findViewById(R.id.recy_delete);
        title_view = findViewById(R.id.title_view);
    }

    @Override
    public void created() {
        super.created();
        // The presenter must be a DeleteRoomCardActivity, or this cast throws ClassCastException.
        title_view.bindActivity((DeleteRoomCardActivity)mPresenter);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        // Both load-more switches are off, so the layout never starts a load-more, even when the
        // list is shorter than the screen.
        smart_layout.setEnableLoadMore(false);
        recy_delete.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public RecyclerView getRecy_delete() {
        return recy_delete;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delete_room_card;
    }
}
