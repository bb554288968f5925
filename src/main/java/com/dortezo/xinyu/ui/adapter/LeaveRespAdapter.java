/*
 * Shows one leave record per row: the type name, plus start and end times formatted to the minute.
 * The times arrive as numeric strings and go through Long.parseLong, which throws
 * NumberFormatException for null or non-numeric text.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.LeaveRespModel;
import com.dalsato.mvp.util.DateUtils;

public class LeaveRespAdapter extends BaseQuickAdapter<LeaveRespModel, BaseViewHolder> {
    public LeaveRespAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, LeaveRespModel item) {
        helper.setText(R.id.leave_type,"类型："+item.getTypeName());
        helper.setText(R.id.leave_start,"开始时间："+ DateUtils.formatDate(Long.parseLong(item.getStartTime()),"yyyy-MM-dd HH:mm"));
        helper.setText(R.id.leave_end,"结束时间："+ DateUtils.formatDate(Long.parseLong(item.getEndTime()),"yyyy-MM-dd HH:mm"));

    }
}
