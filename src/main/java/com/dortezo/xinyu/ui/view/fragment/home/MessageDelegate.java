/*
 * Sets up the home message screen from fragment_message: two four-column menu grids, an
 * autoplaying banner, a pull-to-refresh layout with load-more turned off, and a city label. The
 * grid adapters start empty in created and are filled by setMenu from a UserMenuBean. Taps on the
 * message icon, title and ad image go to the presenter, and other views are exposed through
 * getters.
 */
package com.dortezo.xinyu.ui.view.fragment.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.UserMenuBean;
import com.dortezo.xinyu.core.bean.UserSession;
import com.dortezo.xinyu.ui.adapter.FunctionAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.util.PicassoImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.dalsato.mvp.helper.EventHelper;

import java.util.ArrayList;

public class MessageDelegate extends BaseAppDelegate {

    /*主菜单*/
    private RecyclerView signList, taskList;

    private FunctionAdapter signAdapter;

    private FunctionAdapter taskAdapter;
    private Banner banner;
    private SmartRefreshLayout refresh;

    private ImageView mRightMsgView, ad_custom;

    private TextView mhomeTitle;

    private LinearLayout ll_msg_layout;

    private TextView location_city;

    @Override
    public void findView() {
        mhomeTitle = findViewById(R.id.home_title);
        banner = findViewById(R.id.banner);
        signList = findViewById(R.id.signList);
        taskList = findViewById(R.id.taskList);
        refresh = findViewById(R.id.refresh_main);
        // Load-more is disabled both outright and for short content, leaving the layout as
        // pull-to-refresh only.
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        refresh.setEnableLoadMore(false);
        mRightMsgView = findViewById(R.id.rightMsg);
        ad_custom = findViewById(R.id.ad_custom);


        // Each grid gets its own manager because a layout manager can be attached to only one
        // RecyclerView; both lay items out four per row.
        GridLayoutManager taskManager = new GridLayoutManager(mRootView.getContext(), 4);
        GridLayoutManager signManager = new GridLayoutManager(mRootView.getContext(), 4);
        signList.setLayoutManager(signManager);
        taskList.setLayoutManager(taskManager);

        // 设置banner样式
        banner.setBannerStyle(1);
        // 设置图片加载器
        banner.setImageLoader(new PicassoImageLoader());
        // 设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(2000);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        ll_msg_layout = findViewById(R.id.ll_msg_layout);

        location_city = findViewById(R.id.location_city);
    }

    @Override
    public void created() {
        super.created();
        // Adapters are created here, not in findView, so setMenu throws and the adapter getters
        // return null until created has run; both start from an empty list.
        signAdapter = new FunctionAdapter(R.layout.list_item_function, new ArrayList<>());
        taskAdapter = new FunctionAdapter(R.layout.list_item_function, new ArrayList<>());
        taskList.setAdapter(taskAdapter);
        signList.setAdapter(signAdapter);

        location_city.setText(UserSession.getCityName());
        // The text is set first in either case, but the label is hidden rather than shown blank
        // when the session has no city name.
        location_city.setVisibility(TextUtils.isEmpty(UserSession.getCityName()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only these three views send clicks to the presenter; the other fields are reached
        // through getters.
        EventHelper.click(mPresenter, new View[]{
                mRightMsgView, mhomeTitle, ad_custom
        });
    }


    /**
     * Attendance-area menus go to the sign grid and work-area menus to the task grid through each
     * adapter's refreshItems; bean.getMenus() must not be null.
     */
    public void setMenu(UserMenuBean bean) {
        signAdapter.refreshItems(bean.getMenus().getAttendance_area());
        taskAdapter.refreshItems(bean.getMenus().getWork_area());
    }

    public FunctionAdapter getSignAdapter() {
        return signAdapter;
    }

    public FunctionAdapter getTaskAdapter() {
        return taskAdapter;
    }

    public Banner getBanner() {
        return banner;
    }

    public SmartRefreshLayout getRefresh() {
        return refresh;
    }

    public ImageView getImageMsg() {
        return mRightMsgView;
    }

    public TextView getMhomeTitle() {
        return mhomeTitle;
    }

    public ImageView getCustom() {
        return ad_custom;
    }

    public LinearLayout getLl_msg_layout() {
        return ll_msg_layout;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }
}
