/*
 * Binds each meeting event to a row with its title, coloured status, start and end times, place,
 * initiator and approver. A pending-items count is also shown, and its visibility follows a flag
 * set on the adapter. The flag is read in each convert call, so changing it affects rows bound
 * afterwards, not rows already drawn.
 */
package com.dortezo.xinyu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.MeetEventListBean;
import com.dalsato.mvp.util.DateUtils;

public class MyMeetItemAdapter extends BaseQuickAdapter<MeetEventListBean.ListBean,BaseViewHolder> {

    private boolean isVisibleProblem;

    public MyMeetItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setVisibleProblem(boolean visibleProblem) {
        isVisibleProblem = visibleProblem;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeetEventListBean.ListBean item) {
        TextView needView = helper.getView(R.id.wait_hanlder);
        needView.setText("待处理事项"+item.getNeedApplyCount());
        needView.setVisibility(isVisibleProblem ? View.VISIBLE : View.GONE);
        helper.setText(R.id.meet_name,item.getTitle());
        TextView meetStatus = helper.getView(R.id.meet_status);
        getMeetStatus(item.getStatus(),meetStatus);
        // Start and end times arrive as strings of seconds and are parsed and multiplied by 1000
        // for DateUtils, so "90" becomes 90000 ms. A null or non-numeric string makes parseLong
        // throw NumberFormatException.
        helper.setText(R.id.meet_start,"开始时间："+DateUtils.formatDate(Long.parseLong(item.getStartTime())*1000));
        helper.setText(R.id.meet_end,"结束时间："+DateUtils.formatDate(Long.parseLong(item.getEndTime())*1000));
        helper.setText(R.id.meet_place,"地点："+item.getRoomTitle());
        helper.setText(R.id.meet_sender,"发起人："+ item.getAddUserName());
        helper.setText(R.id.meet_approvaler,"审批人："+ item.getApproveUserName());

    }

    /**
     * Maps status 0 to 3 to not started, in progress, ended and cancelled, each with a text
     * colour. Ended and cancelled share one colour. Any other value leaves the text and colour as
     * they were.
     */
    private void getMeetStatus(int status , TextView meetStatus) {
        if(status == 0){
            meetStatus.setText("未开始");
            meetStatus.setTextColor(mContext.getResources().getColor(R.color.home_bar));
        }else if(status == 1){
            meetStatus.setText("进行中");
            meetStatus.setTextColor(mContext.getResources().getColor(R.color.meeting_status));
        }else if(status == 2){
            meetStatus.setText("已结束");
            meetStatus.setTextColor(mContext.getResources().getColor(R.color.dealy_show));
        }else if(status == 3){
            meetStatus.setText("已取消");
            meetStatus.setTextColor(mContext.getResources().getColor(R.color.dealy_show));
        }
    }
}
