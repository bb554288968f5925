/*
 * Finds the order RecyclerView and the SmartRefreshLayout of fragment_my_card_pay in findView.
 * Then, in created, it switches load-more off and gives the list a vertical LinearLayoutManager.
 * No adapter is made in this class; getRecy_order exposes the list so its rows can be supplied
 * from outside. created dereferences both fields, so findView must run before it.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class MyCardPayDelegate extends BaseAppDelegate {


    private SmartRefreshLayout smart_layout;
    private RecyclerView recy_order;

    @Override
    public void findView() {
        recy_order = (RecyclerView) findViewById(R.id.recy_order);
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
    }

    @Override
    public void created() {
        super.created();
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);//设置内容不满一页时不能上拉加载
        smart_layout.setEnableLoadMore(false);

        recy_order.setLayoutManager(new LinearLayoutManager(mContext));

    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RecyclerView getRecy_order() {
        return recy_order;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_card_pay;
    }
}
