/*
 * Drives the all-boxes screen: a three-column grid of boxes, a row of four counts, three filter
 * labels and a search field. findView caches the views and turns off load-more, created builds the
 * adapter and grid, and bindEvent sends clicks on the more, box info, open, reserve and three
 * filter buttons to the presenter. The presenter fills the grid through getmAdapter, the counts
 * through setData and the filters through the three setters. It reads the query from content.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.AllBoxInfoBean;
import com.dortezo.xinyu.ui.adapter.room.HotelEntityAdapter2;
import com.dortezo.xinyu.ui.adapter.room.SectionedSpanSizeLookup;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class AllBoxInfoDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private RecyclerView recyclerView;
    private HotelEntityAdapter2 mAdapter;
    private LinearLayout bottomView;
    private TextView select_state, select_location, select_num;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private View search_layout;

    @Override
    public void findView() {
        titleView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recyclerView);
        bottomView = findViewById(R.id.bottomView);
        select_state = findViewById(R.id.select_state);
        select_location = findViewById(R.id.select_location);
        select_num = findViewById(R.id.select_num);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        // Load-more is switched off both generally and for short content, and pull-to-refresh
        // keeps the layout's own setting.
        mSwipeRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSwipeRefreshLayout.setEnableLoadMore(false);
        search_layout = findViewById(R.id.search_layout);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter, findViewById(R.id.more), findViewById(R.id.boxInfo), findViewById(R.id.open), findViewById(R.id.reserve), findViewById(R.id.select_box_home_state), findViewById(R.id.select_box_home_num), findViewById(R.id.select_box_home_location));
    }

    @Override
    public void created() {
        super.created();
        titleView.bindActivity((Activity) mPresenter);
        // mAdapter stays null until created runs, so getmAdapter returns null before that.
        mAdapter = new HotelEntityAdapter2(mContext);

        // Each row has three spans, and the lookup, built from this same adapter and manager,
        // supplies each position's span size.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_box;
    }

    public HotelEntityAdapter2 getmAdapter() {
        return mAdapter;
    }

    public void setData(AllBoxInfoBean bean) {
        // Each count is shown after a fixed label prefix, so a reservedNum of 5 becomes that
        // prefix followed by 5.
        setText(R.id.reservedNum, "预定" + bean.getReservedNum());
        setText(R.id.usingNum, "入客" + bean.getUsingNum());
        setText(R.id.emptyNum, "空房" + bean.getEmptyNum());
        setText(R.id.warningNum, "异常" + bean.getWarningNum());
    }

    public LinearLayout getBottomView() {
        return bottomView;
    }

    /**
     * The field is looked up on each call rather than cached, and the query comes back trimmed, so
     * it is empty when only spaces were typed.
     */
    public String content() {
        return ((EditText) findViewById(R.id.content)).getText().toString().trim();
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public void setState(String text) {
        select_state.setText(text);
    }

    public void setNum(String s) {
        select_num.setText(s);
    }

    public void setLocation(String s) {
        select_location.setText(s);
    }

    public SmartRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public View getSearch_layout() {
        return search_layout;
    }
}
