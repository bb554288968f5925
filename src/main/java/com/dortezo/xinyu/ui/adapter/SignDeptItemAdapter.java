/*
 * Shows one row per daily attendance detail, with a time range and a status line. The status joins
 * a late-status word with an early-leave word and picks a text colour. When the list was built
 * with workLeaveStart 1, the row at position 0 is labelled as leave instead. SignDeptNameAdapter
 * builds this adapter with one person's details.
 */
package com.dortezo.xinyu.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.core.bean.SignDeptNameBean;
import com.dalsato.mvp.util.DateUtils;

import java.util.List;

    public class SignDeptItemAdapter extends BaseQuickAdapter<SignDeptNameBean.DetailsBeanX.DetailsBean, BaseViewHolder> {

    /**
     * 1 turns on the leave label for position 0.
     */
    private final int workLeaveStart;

    public SignDeptItemAdapter(int sign_dept_item_layout, List<SignDeptNameBean.DetailsBeanX.DetailsBean> details, int workLeaveStart) {
            super(sign_dept_item_layout,details);
            this.workLeaveStart = workLeaveStart;
        }



        @Override
        protected void convert(BaseViewHolder helper, SignDeptNameBean.DetailsBeanX.DetailsBean item) {
            setTime(helper, DateUtils.formatDate(item.getOnworkTime(), "HH:mm"), DateUtils.formatDate(item.getOffworkTime(), "HH:mm"));
            // Unlike the time, which comes from formatted strings, the status uses the raw codes.
            getStaus(item, helper);


        }

        private void getStaus(SignDeptNameBean.DetailsBeanX.DetailsBean item, BaseViewHolder helper) {
            TextView signStatus = (TextView) helper.getView(R.id.sign_status);
            // Only the row at adapter position 0 gets the leave label. Late status 2 shows just
            // "请假"; any other late status is joined before it, so late status 1 gives "迟到、请假".
            if (workLeaveStart == 1 && helper.getAdapterPosition()==0){
                signStatus.setTextColor(Color.parseColor("#3E9AF7"));
                if (item.getLateStatus() == 2) {
                    signStatus.setText("请假");
                } else {
                    signStatus.setText(getLateStatus(item.getLateStatus()) + "、请假");
                }
            }else {
                // earlyStatus 0 to 3 each set both colour and suffix; other values leave the text
                // and colour from the view's earlier bind.
                if (item.getEarlyStatus() == 1) {
                    signStatus.setTextColor(Color.parseColor("#E93737"));
                    signStatus.setText(getLateStatus(item.getLateStatus()) + "、" + "早退");
                } else if (item.getEarlyStatus() == 2) {
                    signStatus.setTextColor(Color.parseColor("#2c2c2c"));
                    signStatus.setText(getLateStatus(item.getLateStatus()) + "、" + "/");
                } else if (item.getEarlyStatus() == 3) {
                    signStatus.setTextColor(Color.parseColor("#FF9905"));
                    signStatus.setText(getLateStatus(item.getLateStatus()) + "、" + "缺卡");
                } else if (item.getEarlyStatus() == 0) {
                    signStatus.setTextColor(Color.parseColor("#2c2c2c"));
                    signStatus.setText(getLateStatus(item.getLateStatus()) + "、" + "正常");
                }
            }


        }


        private void setTime(BaseViewHolder helper, String onWorkTime, String offWorkTime) {//考勤组的上下班
            // A side whose formatted string equals "0" counts as absent: both present give
            // "08:30-17:30", one present gives only that time, and neither gives "/".
            if (!onWorkTime.equals("0")&&!offWorkTime.equals("0")){
                helper.setText(R.id.sign_time,onWorkTime + "-" + offWorkTime);
            }else if (!onWorkTime.equals("0")){
                helper.setText(R.id.sign_time,onWorkTime);
            }else if (!offWorkTime.equals("0")){
                helper.setText(R.id.sign_time,offWorkTime);
            }else {
                helper.setText(R.id.sign_time,"/");
            }
        }

        /**
         * Late status 2 and unknown codes both give "/"; the row at position 0 with the leave
         * label handles 2 separately.
         */
        private String getLateStatus(int lateStatus) {
//        0：正常;1：迟到;2：请假;3：缺卡
            if (lateStatus == 1) {
                return "迟到";
            } else if (lateStatus == 3) {
                return "缺卡";
            } else if (lateStatus == 0) {
                return "正常";
            } else {
                return "/";
            }
        }
    }
