/*
 * Shows earnings statistics: a bar chart, a list of dates backed by a ResultAmountAdapter, a
 * period total and a comparison with the previous period. findView looks up the views, then
 * attaches the adapter and binds it to the list. setReserData turns amounts kept in hundredths
 * into two-decimal text. selectFlag 1 gives this-week wording, and any other value gives
 * this-month wording.
 */
package com.dortezo.xinyu.ui.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.IncomeChartBean;
import com.dortezo.xinyu.ui.adapter.ResultAmountAdapter;
import com.dortezo.xinyu.ui.view.BaseAppDelegate;
import com.dortezo.xinyu.view.MyBarChartView;

/**
 * 业绩统计
 */
public class ResultsDelegate extends BaseAppDelegate{
    private MyBarChartView mybarCharView; //表格
    private RecyclerView recy_date;
    private ResultAmountAdapter resultAmountAdapter; //日期adaper
    private LinearLayout layout_most;//对比上周布局
    private TextView reser_total;//总计业绩收入
    private TextView most_count;//对比差额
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
        resultAmountAdapter = new ResultAmountAdapter(R.layout.date_reserver_item);
        recy_date.setAdapter(resultAmountAdapter);
        // bindToRecyclerView ties the adapter to this list in addition to setAdapter.
        resultAmountAdapter.bindToRecyclerView(recy_date);
    }

    public void setReserData(IncomeChartBean incomeChartBean, int selectFlag) {
        String compareEarningLastWeek = incomeChartBean.getCompareEarningLastWeek();

        date_ground.setText(incomeChartBean.getTitle());
        // The stored amount is divided by 100 and formatted to two decimals, so 12345 becomes
        // "123.45". String.format uses the default locale, so the decimal separator follows the
        // device.
        String value = String.format("%.2f", incomeChartBean.getEarningAmount()/100.00);
        if(selectFlag==1)
        {//本周
            reser_total.setText("本周总计业绩收入" +value+"元");
            // An empty or null comparison hides the comparison row.
            if(TextUtils.isEmpty(compareEarningLastWeek ))
            {
                layout_most.setVisibility(View.GONE);
            }else {
                layout_most.setVisibility(View.VISIBLE);
              // The comparison string is parsed as an int in hundredths and scaled to units, so
              // "-2550" becomes -25.5. Text that is not an integer throws NumberFormatException.
              double compareEarning=  Integer.parseInt(compareEarningLastWeek)/100.0;
              if(compareEarning>0)
              {
                  most_count.setText(String.format("%.2f", compareEarning));
                  tv_most.setText("比上周多");
              }else {
                  // The sign is stripped after formatting, so -25.5 is shown as "25.50" with
                  // "比上周少". Zero also lands here and is shown as "0.00" with "fewer" wording.
                  most_count.setText(String.format("%.2f", compareEarning).replace("-",""));
                  tv_most.setText("比上周少");
              }
            }
        }else {
            reser_total.setText("本月总计业绩收入" +value+"元");
            if(TextUtils.isEmpty(compareEarningLastWeek))
            {
                layout_most.setVisibility(View.GONE);
            }else {
                layout_most.setVisibility(View.VISIBLE);
                // The month branch uses the same parsing and sign handling as the week branch;
                // only the "本月" and "上月" labels differ.
                double compareEarning=  Integer.parseInt(compareEarningLastWeek)/100.0;
                if(compareEarning>0)
                {
                    most_count.setText(""+(String.format("%.2f", compareEarning)));
                    tv_most.setText("比上月多");
                }else {
                    most_count.setText(String.format("%.2f",compareEarning).replace("-",""));
                    tv_most.setText("比上月少");
                }
            }
        }
    }

    public MyBarChartView getMybarCharView() {
        return mybarCharView;
    }

    public RecyclerView getRecy_date() {
        return recy_date;
    }

    public ResultAmountAdapter getResultAmountAdapter() {
        return resultAmountAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.results_fragment;
    }
}
