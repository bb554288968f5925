/*
 * Supplies the view for the list of uploaded logs, bound to activity_busness_list. It holds start
 * and end date pickers, a status filter, a tip line and a RecyclerView inside a
 * SmartRefreshLayout. findView sets up the title and the refresh layout. bindEvent sends clicks on
 * the three filter views to the presenter, which fills the list through the getters.
 */
package com.dortezo.xinyu.ui.view.activity.manager;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.presenter.activity.manager.BusnessListActivity;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.ui.weight.TitleView;
import com.dalsato.mvp.helper.EventHelper;

/**
 * 上报日志的记录
 */

public class BusnessListDelegate extends BaseAppDelegate {

    private TitleView title_view;
    private TextView start_time;
    private TextView end_time;
    private TextView log_status;
    private RecyclerView recy_log;
    private SmartRefreshLayout swipeLayout;
    private TextView tip_top;

    @Override
    public void findView() {
        title_view = findViewById(R.id.title_view);
        title_view.bindActivity((BusnessListActivity) mPresenter);
        start_time = findViewById(R.id.start_time);
        end_time = findViewById(R.id.end_time);
        log_status = findViewById(R.id.log_status);
        // The right-hand title text is set here, but no click is wired for it in this class, so
        // any handling of the title's right action lies with the presenter.
        title_view.setRightTvText("上传日志");
        recy_log = findViewById(R.id.recy_log);
        swipeLayout = findViewById(R.id.swipeLayout);
        // Both load-more switches are off, so the layout offers pull-to-refresh only, even when
        // the list does not fill the screen.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableLoadMoreWhenContentNotFull(false);
        tip_top = findViewById(R.id.tip_top);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Only the two dates and the status filter send clicks to the presenter.
        EventHelper.click(mPresenter, start_time, end_time, log_status);
    }


    public TitleView getTitle_view() {
        return title_view;
    }

    public TextView getStart_time() {
        return start_time;
    }

    public TextView getEnd_time() {
        return end_time;
    }

    public TextView getLog_status() {
        return log_status;
    }

    public RecyclerView getRecy_log() {
        return recy_log;
    }

    public SmartRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public TextView getTip_top() {
        return tip_top;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_busness_list;
    }
}
