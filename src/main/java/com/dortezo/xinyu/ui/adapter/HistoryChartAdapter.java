/*
 * Lists report files by name. Tapping a row opens the performance report screen through Skip,
 * passing that row's id and type.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.config.Skip;
import com.dortezo.xinyu.core.bean.ReportChartBean;

public class HistoryChartAdapter extends BaseQuickAdapter<ReportChartBean.ListBean, BaseViewHolder> {

    public HistoryChartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReportChartBean.ListBean item) {
        helper.setText(R.id.item_text, item.getFileName());

        // The whole row is the click target, and the item is captured at each bind, so a tap uses
        // the data of the row being shown.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Skip.toPerformanceReport(mContext, item.getId(), item.getType());
            }
        });
    }
}
