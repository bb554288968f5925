/*
 * Sets up the refund list screen in findView. It finds the re_redound RecyclerView and the
 * SmartRefreshLayout, disables load-more on the refresh layout, gives the list a vertical
 * LinearLayoutManager and attaches a NeedReFoundAdapter that draws need_refound_item rows. The
 * adapter is both set on the list and bound to it. Since everything is built in findView, the
 * three getters return ready objects once that call has run.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.NeedReFoundAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class MyRefoundItemDelegate extends BaseAppDelegate {


    /**
     * 退款recyview
     */
    private RecyclerView mRecyReFoundView;
    /**
     * 退款Adapter
     */
    private NeedReFoundAdapter mNeedReFoundAdapter;

    private SmartRefreshLayout mSwipeLayout;




    @Override
    public void findView() {
        mRecyReFoundView = (RecyclerView) findViewById(R.id.re_redound);
        mSwipeLayout = (SmartRefreshLayout) findViewById(R.id.swipe_layout);
        // Load-more stays off in every case, whether or not the rows fill a page.
        mSwipeLayout.setEnableLoadMoreWhenContentNotFull(false);//设置内容不满一页时不能上拉加载
        mSwipeLayout.setEnableLoadMore(false);
        mRecyReFoundView.setLayoutManager(new LinearLayoutManager(mContext));
        mNeedReFoundAdapter = new NeedReFoundAdapter(R.layout.need_refound_item);
        mRecyReFoundView.setAdapter(mNeedReFoundAdapter);
        mNeedReFoundAdapter.bindToRecyclerView(mRecyReFoundView);
    }

    public RecyclerView getmRecyReFoundView() {
        return mRecyReFoundView;
    }

    public NeedReFoundAdapter getmNeedReFoundAdapter() {
        return mNeedReFoundAdapter;
    }

    public SmartRefreshLayout getmSwipeLayout() {
        return mSwipeLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_refound;
    }
}
