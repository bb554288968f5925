/*
 * Supplies the view for collection management, bound to activity_collection_manager. It holds a
 * date strip (previous, selected, next), three count views with their tappable rows, and a
 * refreshable collection list. findView only looks up widgets, and created configures them. No
 * clicks are wired here, so the presenter attaches all listeners through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.CollectionManagerActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;

/**
 * 收款管理
 */

public class CollectionManagerDelegate extends BaseAppDelegate {

    private TitleView titleView;
    private TextView front_date;
    private TextView select_date;
    private TextView behind_date;
    private TextView record_num;
    private TextView pay_num;
    private TextView nopay_num;
    private RecyclerView recy_collection;
    private SmartRefreshLayout smart_layout;
    private LinearLayout ll_record;
    private LinearLayout ll_pay;
    private LinearLayout ll_unpay;


    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        front_date = findViewById(R.id.front_date);
        select_date = findViewById(R.id.select_date);
        behind_date  = findViewById(R.id.behind_date);
        record_num = findViewById(R.id.record_num);
        pay_num = findViewById(R.id.pay_num);
        nopay_num = findViewById(R.id.nopay_num);
        recy_collection = findViewById(R.id.recy_collection);
        smart_layout = findViewById(R.id.smart_layout);
        ll_record = findViewById(R.id.ll_record);
        ll_pay = findViewById(R.id.ll_pay);
        ll_unpay = findViewById(R.id.ll_unpay);
    }

    @Override
    public void created() {
        super.created();
        // Calls into TitleView and so depends on findView having filled titleView first.
        titleView.setDriverVisiable(View.GONE);
        // Sets the add_right icon on the title's right side. Its action is left to the presenter.
        titleView.setRightImage(R.mipmap.add_right);
        // A RecyclerView lays out no items without a layout manager, so this must be set before
        // the presenter's adapter shows data.
        recy_collection.setLayoutManager(new LinearLayoutManager(mContext));
        titleView.bindActivity(((CollectionManagerActivity) mPresenter));
        // Both load-more switches are off, so the list supports refresh only, including when it is
        // shorter than the screen.
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);

    }

    public LinearLayout getLl_pay() {
        return ll_pay;
    }

    public LinearLayout getLl_unpay() {
        return ll_unpay;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public TextView getRecord_num() {
        return record_num;
    }

    public LinearLayout getLl_record() {
        return ll_record;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public TextView getFront_date() {
        return front_date;
    }

    public TextView getSelect_date() {
        return select_date;
    }

    public TextView getBehind_date() {
        return behind_date;
    }

    public TextView getPay_num() {
        return pay_num;
    }

    public TextView getNopay_num() {
        return nopay_num;
    }

    public RecyclerView getRecy_collection() {
        return recy_collection;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_manager;
    }
}
