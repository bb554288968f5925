/*
 * Shows room-booking statistics: a bar chart, a list of dates backed by a ReserverDateAdapter, a
 * period total and a comparison with the previous period. findView both looks up the views and
 * attaches the adapter, so the list is ready as soon as lookup ends. setReserData fills the title,
 * total and comparison from a ReserverRoomBean. selectflag picks the wording: 1 means this week,
 * and any other value means this month.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.ReserverRoomBean;
import com.dortezo.xinyu.ui.adapter.ReserverDateAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.MyBarChartView;

/**
 * 订房统计
 */
public class ReserverDelegate extends BaseAppDelegate {
    private MyBarChartView mybarCharView;//表格
    private RecyclerView recy_date;//日期的需要使用
    private ReserverDateAdapter reserverDateAdapter;//日期adaper
    private LinearLayout layout_most;//对比上周布局
    private TextView reser_total;//本周总计订房
    private TextView most_count;//订房间数
    private TextView tv_most;//显示
    private TextView date_ground;//日期


    @Override
    public void findView() {
        mybarCharView = (MyBarChartView) findViewById(R.id.mybarCharView);
        layout_most = (LinearLayout) findViewById(R.id.layout_most);
        reser_total = (TextView) findViewById(R.id.reser_total);
        most_count = (TextView) findViewById(R.id.most_count);
        tv_most = (TextView) findViewById(R.id.tv_most);
        date_ground = (TextView) findViewById(R.id.date_ground);
        recy_date = (RecyclerView) findViewById(R.id.recy_date);
        //配置
        recy_date.setLayoutManager(new LinearLayoutManager(mContext));
        reserverDateAdapter = new ReserverDateAdapter(R.layout.date_reserver_item);
        recy_date.setAdapter(reserverDateAdapter);
    }

    public MyBarChartView getMybarCharView() {
        return mybarCharView;
    }

    public RecyclerView getRecy_date() {
        return recy_date;
    }

    public ReserverDateAdapter getReserverDateAdapter() {
        return reserverDateAdapter;
    }

    /**
     * The same comparison field is used for both periods; only the label text changes with
     * selectflag.
     */
    public void setReserData(ReserverRoomBean reserverRoomBean, int selectflag) {
        String compareReserveLastWeek = reserverRoomBean.getCompareReserveLastWeek();

        date_ground.setText(reserverRoomBean.getTitle());
        if(selectflag==1)
        {//本周
            reser_total.setText("本周总计订房数" +reserverRoomBean.getReserveCount()+"间");
            // An empty or null comparison hides the whole comparison row, so no count is shown.
            if(TextUtils.isEmpty(compareReserveLastWeek))
            {
                layout_most.setVisibility(View.GONE);
            }else {
                layout_most.setVisibility(View.VISIBLE);
                // The comparison must be an integer string; anything else makes parseInt throw
                // NumberFormatException. Zero is not greater than 0, so it falls to the "fewer"
                // branch and shows "0".
                if(Integer.parseInt(compareReserveLastWeek)>0)
                {
                    most_count.setText(compareReserveLastWeek);
                    tv_most.setText("比上周多订房");
                }else {
                    // A negative difference is shown without its sign, with "fewer" wording. For
                    // example, "-3" is shown as "3" next to "比上周少订房".
                    most_count.setText(compareReserveLastWeek.replace("-",""));
                    tv_most.setText("比上周少订房");
                }
            }
        }else {
            // In the month branch the checks and sign handling are the same as for the week; only
            // the "本月" and "上月" wording differs.
            reser_total.setText("本月总计订房数" +reserverRoomBean.getReserveCount()+"间");
            if(TextUtils.isEmpty(compareReserveLastWeek))
            {
                layout_most.setVisibility(View.GONE);
            }else {
                layout_most.setVisibility(View.VISIBLE);
                if(Integer.parseInt(compareReserveLastWeek)>0)
                {
                    most_count.setText(compareReserveLastWeek);
                    tv_most.setText("比上月多订房");
                }else {
                    most_count.setText(compareReserveLastWeek.replace("-",""));
                    tv_most.setText("比上月少订房");
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.reserver_fragment;
    }
}
