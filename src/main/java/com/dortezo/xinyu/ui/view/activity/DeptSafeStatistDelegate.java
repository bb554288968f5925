/*
 * View delegate for a department safety statistics screen. findView caches the title bar, an
 * EnhanceTabLayout with its NoScrollViewPager, a totals row, the date, department and four
 * user-count texts, and a search box with search_click; created binds the title bar to the
 * presenter. Nothing here links the tabs to the pager, fills the pager or listens to search_click,
 * so the presenter does all of that through the getters after findView has run.
 */
package com.dortezo.xinyu.ui.view.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.DeptSafeStatistActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;
import com.dortezo.xinyu.view.NoScrollViewPager;

public class DeptSafeStatistDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private EnhanceTabLayout mTabLayout;
    private NoScrollViewPager mPager;
    private RelativeLayout rl_total;
    /**
     * search_click is a plain TextView. This class sets no listener on it, so any click handling
     * is attached through getSearch_click.
     */
    private TextView safe_date,safe_dept,submit_user,noreport_user,alreport_user,error_user,search_click;
    private EditText searchContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_safe_statist;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        mTabLayout=findViewById(R.id.tabs);
        mPager=findViewById(R.id.pager);
        safe_date=findViewById(R.id.safe_date);
        safe_dept=findViewById(R.id.safe_dept);
        rl_total=findViewById(R.id.rl_total);
        submit_user=findViewById(R.id.submit_user);
        noreport_user=findViewById(R.id.noreport_user);
        alreport_user=findViewById(R.id.alreport_user);
        error_user=findViewById(R.id.error_user);

        searchContent=findViewById(R.id.searchContent);
        search_click=findViewById(R.id.search_click);

    }

    @Override
    public void created(){
        super.created();
        // Throws ClassCastException unless the presenter is a DeptSafeStatistActivity. No list
        // setup happens here, because this screen's fields include no RecyclerView.
        titleView.bindActivity((DeptSafeStatistActivity)mPresenter);

    }

    public TextView getSearch_click() {
        return search_click;
    }

    public EditText getSearchContent() {
        return searchContent;
    }

    public TextView getSubmit_user() {
        return submit_user;
    }

    public TextView getNoreport_user() {
        return noreport_user;
    }

    public TextView getAlreport_user() {
        return alreport_user;
    }

    public TextView getError_user() {
        return error_user;
    }

    public RelativeLayout getRl_total() {
        return rl_total;
    }

    public TextView getSafe_date() {
        return safe_date;
    }

    public TextView getSafe_dept() {
        return safe_dept;
    }

    public EnhanceTabLayout getmTabLayout() {
        return mTabLayout;
    }

    public NoScrollViewPager getmPager() {
        return mPager;
    }
}
