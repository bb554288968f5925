/*
 * Builds the room selection screen. findView caches the views, and created binds the title bar to
 * the presenter and sets up a three-column grid with a sectioned span lookup. bindEvent registers
 * three filter views with the presenter through EventHelper.click. The adapter exists only after
 * created runs, so getmAdapter returns null before then.
 */
package com.dortezo.xinyu.ui.view.activity.box;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.room.HotelEntityAdapter;
import com.dortezo.xinyu.ui.adapter.room.SectionedSpanSizeLookup;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

public class SelectBoxDelegate extends BaseAppDelegate {
    private HotelEntityAdapter mAdapter;
    private RecyclerView recyclerView;//查询房间
    private TitleView      titleView;
    public  LinearLayout   mBelowView;
    private View           search_layout;

    @Override
    public void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        titleView = (TitleView) findViewById(R.id.title_view);
        mBelowView = (LinearLayout) findViewById(R.id.select_box_below_view);
        search_layout = findViewById(R.id.search_layout);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        EventHelper.click(mPresenter,findViewById(R.id.select_box_home_state), findViewById(R.id.select_box_home_num), findViewById(R.id.select_box_home_location));
    }

    @Override
    public void created() {
        super.created();
        // The presenter must be an Activity here, otherwise the cast throws ClassCastException.
        titleView.bindActivity((Activity) mPresenter);
        mAdapter = new HotelEntityAdapter(mContext);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        // The span size for each position comes from SectionedSpanSizeLookup, built on both the
        // adapter and the manager, instead of the grid default of one span per item; it is set
        // before the manager is attached to the list.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }

    public HotelEntityAdapter getmAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public  View getSearch_layout(){
        return  search_layout;
    }
    /**
     * Looks up the search box on every call and trims the text, so "  203 " gives "203" and a box
     * holding only spaces gives an empty string.
     */
    public String searchContent(){
        EditText etSearch = (EditText) findViewById(R.id.searchContent);
         return etSearch.getText().toString().trim();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_box;
    }
}
