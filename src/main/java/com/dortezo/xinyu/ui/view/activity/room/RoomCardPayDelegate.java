/*
 * Holds the view layer for a room-card payment screen: it inflates one layout and looks up a title
 * bar, a tab strip with a pager, three date labels, and a search box with its trigger. Each view
 * is exposed through a getter so the presenter activity can fill and wire it; the delegate itself
 * sets no content. findView must run before created, because created dereferences the title view
 * it stored.
 */
package com.dortezo.xinyu.ui.view.activity.room;

import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.room.RoomCardPayActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dortezo.xinyu.view.NoTabScrollViewPager;

public class RoomCardPayDelegate extends BaseAppDelegate {
    private TitleView titleView;
    private TabLayout mTabTl;
    private NoTabScrollViewPager mContentVp;
    private TextView select_date,front_date,behind_date;

    private EditText searchContent;

    private TextView search_text;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_card_pay;
    }

    @Override
    public void findView() {
        titleView=findViewById(R.id.title_view);
        mTabTl = findViewById(R.id.tl_tab);
        mContentVp =findViewById(R.id.vp_content);
        select_date = findViewById(R.id.select_date);
        front_date = findViewById(R.id.front_date);
        behind_date = findViewById(R.id.behind_date);
        searchContent = findViewById(R.id.searchContent);
        search_text = findViewById(R.id.search_text);
    }

    @Override
    public void created() {
        super.created();
        // The presenter is cast to RoomCardPayActivity, so this delegate only works when driven by
        // that activity; any other presenter type throws ClassCastException here.
        titleView.bindActivity((RoomCardPayActivity)mPresenter);
        // The right-hand text of the title bar is fixed here, so the presenter only has to react
        // to its clicks and never sets the text itself.
        titleView.setRightTvText("作废记录");
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public TextView getSearch_text() {
        return search_text;
    }

    public EditText getSearchContent() {
        return searchContent;
    }

    public TextView getSelect_date() {
        return select_date;
    }

    public TextView getFront_date() {
        return front_date;
    }

    public TextView getBehind_date() {
        return behind_date;
    }

    public TabLayout getmTabTl() {
        return mTabTl;
    }

    public NoTabScrollViewPager getmContentVp() {
        return mContentVp;
    }
}
