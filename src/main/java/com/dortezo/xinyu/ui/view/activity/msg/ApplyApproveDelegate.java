/*
 * Holds the views of the apply-approval screen: a title bar with a search icon on its right, a tab
 * layout over a pager, status and type labels, two linear layouts and a status list. findView
 * caches every view, created binds the title bar to the presenter, and bindEvent passes two views
 * found by id to EventHelper.click together with the presenter. The presenter then works with the
 * screen through the getters, which return the cached references and are null until findView has
 * run.
 */
package com.dortezo.xinyu.ui.view.activity.msg;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.msg.ApplyApproveActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.EnhanceTabLayout;
import com.dalsato.mvp.helper.EventHelper;

public class ApplyApproveDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private ViewPager mPager;
    private EnhanceTabLayout mEnhanceTabLayout;
    private TextView statusView;
    private TextView typeView;
    private LinearLayout ll_do_layout;
    private LinearLayout ll_already_layout;
    private RecyclerView mRecyApprovalStatus;
    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        titleView.setRightImage(R.mipmap.search_right);
        mEnhanceTabLayout = findViewById(R.id.enhance_tab_layout);
        mPager = findViewById(R.id.pager);
        statusView = findViewById(R.id.status_view);
        typeView = findViewById(R.id.type_view);
        ll_do_layout = findViewById(R.id.ll_do_layout);
        ll_already_layout = findViewById(R.id.ll_already_layout);
        mRecyApprovalStatus = findViewById(R.id.recy_approval_status);
    }

    @Override
    public void created() {
        // The title bar is bound here rather than in findView; the cast requires mPresenter to be
        // an ApplyApproveActivity or it throws ClassCastException.
        titleView.bindActivity((ApplyApproveActivity) mPresenter);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The two views handed to EventHelper.click are looked up by id at this point and are not
        // the cached statusView and typeView fields.
        EventHelper.click(mPresenter,findViewById(R.id.apply_status),findViewById(R.id.apply_type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_approve;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public ViewPager getmPager() {
        return mPager;
    }

    public EnhanceTabLayout getmEnhanceTabLayout() {
        return mEnhanceTabLayout;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public TextView getTypeView() {
        return typeView;
    }

    public LinearLayout getLl_do_layout() {
        return ll_do_layout;
    }

    public LinearLayout getLl_already_layout() {
        return ll_already_layout;
    }

    public RecyclerView getmRecyApprovalStatus() {
        return mRecyApprovalStatus;
    }
}
