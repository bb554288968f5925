/*
 * Sets up the department sign statistics screen: a title bar, five minute-range text views, a
 * date, organisation name, total user text and a refreshable list. created turns off load-more on
 * the refresh layout and gives the list a vertical layout manager. bindEvent routes taps on the
 * five minute-range views to the presenter. The getters expose every view so the presenter can
 * fill and restyle them.
 */
package com.dortezo.xinyu.ui.view.activity.sign;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.sign.DeptStatistSignActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class DeptStatistSignDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView one_miu, two_miu, three_miu, four_miu, five_miu,dept_date,org_name,total_user;
    private SmartRefreshLayout smart_layout;
    private RecyclerView recy_user_miute;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        one_miu = findViewById(R.id.one_miu);
        two_miu = findViewById(R.id.two_miu);
        three_miu = findViewById(R.id.three_miu);
        four_miu = findViewById(R.id.four_miu);
        five_miu = findViewById(R.id.five_miu);
        smart_layout = findViewById(R.id.smart_layout);
        recy_user_miute = findViewById(R.id.recy_user_miute);
        dept_date=findViewById(R.id.dept_date);
        org_name=findViewById(R.id.org_name);
        total_user=findViewById(R.id.total_user);
    }

    @Override
    public void created() {
        super.created();
        // The cast throws ClassCastException unless the presenter is a DeptStatistSignActivity.
        titleView.bindActivity(((DeptStatistSignActivity) mPresenter));
        // With both load-more switches off, the layout offers only pull-to-refresh, and content
        // shorter than the screen cannot trigger loading either.
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        smart_layout.setEnableLoadMore(false);
        // mContext is used for the layout manager here, where the other sign screens use the root
        // view's context.
        recy_user_miute.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // All five views must have been found by findView before this runs. The presenter then
        // tells them apart by the view clicked.
        EventHelper.click(mPresenter,one_miu,two_miu,three_miu,four_miu,five_miu);
    }

    public TextView getDept_date() {
        return dept_date;
    }

    public TextView getOrg_name() {
        return org_name;
    }

    public TextView getTotal_user() {
        return total_user;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RecyclerView getRecy_user_miute() {
        return recy_user_miute;
    }

    public TextView getOne_miu() {
        return one_miu;
    }

    public TextView getTwo_miu() {
        return two_miu;
    }

    public TextView getThree_miu() {
        return three_miu;
    }

    public TextView getFour_miu() {
        return four_miu;
    }

    public TextView getFive_miu() {
        return five_miu;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dept_statist_sign;
    }
}
