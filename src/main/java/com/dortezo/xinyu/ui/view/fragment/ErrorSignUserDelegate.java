/*
 * Sets up the list screen for abnormal users: a count label, a RecyclerView fed by
 * ErrorUserListAdapter, and a SmartRefreshLayout with load-more turned off. findView only finds
 * the three views. created dereferences them, so findView must have run before it. The adapter is
 * made in created, so getErrorUserListAdapter returns null before that call.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.ErrorUserListAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

/**
 * 异常用户列表
 */
public class ErrorSignUserDelegate extends BaseAppDelegate {

    private TextView error_user_num;
    private RecyclerView recy_error_user;
    private ErrorUserListAdapter errorUserListAdapter;
    private SmartRefreshLayout smart_layout;

    @Override
    public void findView() {
        error_user_num = (TextView) findViewById(R.id.error_user_num);
        recy_error_user = (RecyclerView) findViewById(R.id.recy_error_user);
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
    }

    @Override
    public void created() {
        super.created();
        recy_error_user.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the row layout id. It is both set on the list and bound to it, so the
        // adapter also holds the RecyclerView that shows its rows.
        errorUserListAdapter = new ErrorUserListAdapter(R.layout.error_user_item_layout);
        recy_error_user.setAdapter(errorUserListAdapter);
        errorUserListAdapter.bindToRecyclerView(recy_error_user);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);//设置内容不满一页时不能上拉加载
        // With both switches off, the pull-up load never fires, whether or not the rows fill the
        // page.
        smart_layout.setEnableLoadMore(false);
    }

    public TextView getError_user_num() {
        return error_user_num;
    }

    public ErrorUserListAdapter getErrorUserListAdapter() {
        return errorUserListAdapter;
    }

    public RecyclerView getRecy_error_user() {
        return recy_error_user;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.error_sign_list_fragment;
    }
}
