/*
 * Sets up a list of check-in users from sign_user_list_fragment. findView finds the RecyclerView,
 * the check-in and late count labels and a SmartRefreshLayout. created gives the list a vertical
 * LinearLayoutManager, attaches a SignUserListAdapter that uses user_list_layout rows and turns
 * off pull-up loading. The adapter exists only after created, so getSignUserListAdapter returns
 * null before that.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.SignUserListAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class SignUserListDelegate extends BaseAppDelegate {

    private TextView sign_user_num;
    private TextView late_user_num;//迟到的人
    private RecyclerView recy_sign_user;
    private SignUserListAdapter signUserListAdapter;
    private SmartRefreshLayout smart_layout;


    @Override
    public void findView() {
        recy_sign_user = (RecyclerView) findViewById(R.id.recy_sign_user);
        sign_user_num = (TextView) findViewById(R.id.sign_user_num);
        late_user_num = (TextView) findViewById(R.id.late_user_num);
        smart_layout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_user_list_fragment;
    }

    @Override
    public void created() {
        super.created();

        // With only a context, LinearLayoutManager lays the rows out vertically.
        recy_sign_user.setLayoutManager(new LinearLayoutManager(mContext));

        signUserListAdapter = new SignUserListAdapter(R.layout.user_list_layout);
        recy_sign_user.setAdapter(signUserListAdapter);
        // Binds the adapter to the same RecyclerView that setAdapter just received.
        signUserListAdapter.bindToRecyclerView(recy_sign_user);

        // Load-more is turned off both for short content and in general, so the layout allows only
        // pull-down refresh.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);

    }

    public TextView getSign_user_num() {
        return sign_user_num;
    }

    public TextView getLate_user_num() {
        return late_user_num;
    }

    public RecyclerView getRecy_sign_user() {
        return recy_sign_user;
    }

    public SignUserListAdapter getSignUserListAdapter() {
        return signUserListAdapter;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }
}
