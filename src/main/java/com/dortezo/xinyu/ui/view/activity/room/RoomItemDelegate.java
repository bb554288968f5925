/*
 * Sets up a room grid with a search box. findView caches a refresh layout, the room list, the
 * search trigger and the input field. created turns off load-more, creates the adapter and lays
 * the list out as a three-column grid. The presenter takes the refresh layout, the adapter and the
 * inputs through the getters to drive them.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.RoomEntityAdapter;
import com.dortezo.xinyu.ui.adapter.room.SectionedSpanSizeLookup;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;

public class RoomItemDelegate extends BaseAppDelegate {
    private TextView search;
    private SmartRefreshLayout smart_layout;
    private RoomEntityAdapter entityAdapter;
    private EditText input_room;

    @Override
    public int getLayoutId() {
        return R.layout.room_item_fragment;
    }

    @Override
    public void findView() {
        smart_layout = findViewById(R.id.smart_layout);
        recy_house = findViewById(R.id.recy_house);
        search = findViewById(R.id.search);
        input_room = findViewById(R.id.input_room);
    }

    @Override
    public void created() {
        super.created();
        //关闭加载更多
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableLoadMoreWhenContentNotFull(false);
        // The adapter is created only here, so getEntityAdapter returns null until created has
        // run.
        entityAdapter = new RoomEntityAdapter(mContext);
        GridLayoutManager content_layout=new GridLayoutManager(mContext,3);
        // The width of each item in the three-span grid is decided by SectionedSpanSizeLookup,
        // which is given both the adapter and this manager to work from.
        content_layout.setSpanSizeLookup(new SectionedSpanSizeLookup(entityAdapter, content_layout));
        recy_house.setLayoutManager(content_layout);
        recy_house.setAdapter(entityAdapter);
    }

    public TextView getSearch() {
        return search;
    }

    public SmartRefreshLayout getSmart_layout() {
        return smart_layout;
    }

    public RoomEntityAdapter getEntityAdapter() {
        return entityAdapter;
    }

    /**
     * The field is declared late in the class but is assigned in findView before created uses it.
     */
    private RecyclerView recy_house;

    public EditText getInput_room() {
        return input_room;
    }
}
