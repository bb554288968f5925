/*
 * View delegate for a protocol list screen. findView caches the title bar, a SmartRefreshLayout
 * and the protocol list and turns off load-more. created binds the title bar and gives the list a
 * vertical LinearLayoutManager. The presenter drives refresh and items through the getters.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.ElectronProtocolActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

public class ElectronProtocolDelegate extends BaseAppDelegate {
    private SmartRefreshLayout swipeLayout;
    private RecyclerView recy_protocol;
    private TitleView title_view;




    @Override
    public int getLayoutId() {
        return R.layout.activity_electron_protocol;
    }

    @Override
    public void findView() {
        title_view=findViewById(R.id.title_view);
        swipeLayout=findViewById(R.id.swipeLayout);
        recy_protocol=findViewById(R.id.recy_protocol);

        // Load-more is disabled both normally and when the content does not fill the screen, so
        // this layout gives the list no paging gesture.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    @Override
    public void created(){
        super.created();
        title_view.bindActivity((ElectronProtocolActivity)mPresenter);
        recy_protocol.setLayoutManager(new LinearLayoutManager(mContext));
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public RecyclerView getRecy_protocol() {
        return recy_protocol;
    }
}
