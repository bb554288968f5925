/*
 * Binds each sign user entry into a row with group, nickname and meeting time formatted with
 * DateUtils.noralDate. userStatus then picks the text and color of a status label from the entry's
 * numeric status.
 */
package com.dortezo.xinyu.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SignUserListBean;
import com.dalsato.mvp.util.DateUtils;

public class SignUserListAdapter extends BaseQuickAdapter<SignUserListBean.PageBean.ListBean, BaseViewHolder> {

    public SignUserListAdapter(int resId) {
        super(resId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUserListBean.PageBean.ListBean item) {
        helper.setText(R.id.user_dept, item.getGroupName());
        helper.setText(R.id.user_nickName, item.getNickname());
        helper.setText(R.id.sign_date, DateUtils.formatDate(item.getMeetingTime(), DateUtils.noralDate));

        TextView signStatus = helper.getView(R.id.sign_status);
        // The view itself is handed over so userStatus can set both its text and its color.
        userStatus(item.getStatus(), signStatus);
    }

    /**
     * 0:"未开始",1:"已签到",3:"未签到",4:"迟到"
     */
    private void userStatus(int status, TextView signStatus) {
        // Only statuses 0, 1, 3 and 4 are matched, and any other value, 2 included, leaves the
        // recycled view's text and color as they were. Status 1 alone uses msg_text; the others
        // use people_stop.
        if (status == 0) {
            signStatus.setText("未开始");
            signStatus.setTextColor(mContext.getResources().getColor(R.color.people_stop));
        } else if (status == 1) {
            signStatus.setText("已签到");
            signStatus.setTextColor(mContext.getResources().getColor(R.color.msg_text));
        } else if (status == 3) {
            signStatus.setText("未签到");
            signStatus.setTextColor(mContext.getResources().getColor(R.color.people_stop));
        } else if (status == 4) {
            signStatus.setText("迟到");
            signStatus.setTextColor(mContext.getResources().getColor(R.color.people_stop));
        }
    }
}
