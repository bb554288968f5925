/*
 * Binds one monthly ranking entry per row. Rank, attendance days and ticket use count are turned
 * into text, while nickname, department and role names are shown as given.
 */
package com.dortezo.xinyu.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MonthRankModel;

public class RankingListAdapter extends BaseQuickAdapter<MonthRankModel, BaseViewHolder> {
    public RankingListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthRankModel item) {
        // The numbers go through String.valueOf because an int given to setText is read as a
        // string resource id, not as text.
        helper.setText(R.id.rank_num,String.valueOf(item.getRank()));
        helper.setText(R.id.rank_attendance_num,String.valueOf(item.getAttendanceDays()));
        helper.setText(R.id.rank_work_num,String.valueOf(item.getTicketUseCount()));
        helper.setText(R.id.rank_nickname,item.getNickname());
        helper.setText(R.id.rank_dept,item.getDeptName());
        helper.setText(R.id.rank_job,item.getRoleName());
    }
}
