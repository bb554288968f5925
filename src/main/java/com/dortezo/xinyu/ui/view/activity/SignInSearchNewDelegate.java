/*
 * Builds the sign-in search screen. findView finds the time and companySum texts, the title bar,
 * the refresh layout and two lists, and turns off load-more. created binds the title bar, puts the
 * search_right image on its right, and attaches a new SignDeptNameAdapter to the name list.
 * bindEvent sends clicks on time and on the department view to the presenter. The adapter is only
 * made in created, so getSignDeptNameAdapter returns null before then.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.SignDeptNameAdapter;
import com.dortezo.xinyu.ui.presenter.activity.SignInSearchNewActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class SignInSearchNewDelegate extends BaseAppDelegate {

    private TitleView titleView;

    private TextView time;

    private TextView companySum;

    private SmartRefreshLayout mSwipeRefreshLayout;

    private LinearLayout mRelaTitle;

    private RecyclerView recySignTypeView ;

    /**
     * Created once per created call and attached to recyNameView. Callers get it through
     * getSignDeptNameAdapter to give it data.
     */
    private SignDeptNameAdapter signDeptNameAdapter;

    private RecyclerView recyNameView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_new_search;
    }

    @Override
    public void findView() {
        time = (TextView)findViewById(R.id.time);
        companySum = (TextView)findViewById(R.id.companySum);
        titleView = (TitleView)findViewById(R.id.title_view);
        recyNameView = (RecyclerView)findViewById(R.id.recy_name);
        mSwipeRefreshLayout = (SmartRefreshLayout)findViewById(R.id.swipe_layout);
        // Load-more is cleared on the refresh layout here and again on the adapter in created.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRelaTitle = (LinearLayout)findViewById(R.id.rl_title);
        recySignTypeView =(RecyclerView)findViewById(R.id.recy_sign_type);
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((SignInSearchNewActivity)mPresenter);
        titleView.setRightImage(R.mipmap.search_right);
        signDeptNameAdapter = new SignDeptNameAdapter(R.layout.sign_dept_name_layout);
        signDeptNameAdapter.setEnableLoadMore(false);
        // The context comes from mRootView, so the root view must already be inflated when created
        // runs.
        LinearLayoutManager mManager = new LinearLayoutManager(mRootView.getContext());
        recyNameView.setLayoutManager(mManager);
        recyNameView.setAdapter(signDeptNameAdapter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // time is passed as its field. The department view has no field and is found by id, both
        // here and in getDeptView.
        EventHelper.click(mPresenter , time , findViewById(R.id.department));
    }

    public TextView getTime() {
        return time;
    }

    public TextView getCompanySum() {
        return companySum;
    }

    /**
     * Looks up the view by id on every call instead of caching it. It returns null if the layout
     * has no department id, and the cast assumes that view is a TextView.
     */
    public TextView getDeptView(){
        return (TextView) findViewById(R.id.department);
    }

    public SmartRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public LinearLayout getmRelaTitle() {
        return mRelaTitle;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public RecyclerView getRecySignTypeView() {
        return recySignTypeView;
    }

    public SignDeptNameAdapter getSignDeptNameAdapter() {
        return signDeptNameAdapter;
    }

    public RecyclerView getRecyNameView() {
        return recyNameView;
    }
}
